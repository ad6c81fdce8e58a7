/*
 * Builds the home screen from two lists held in the activity-scoped MainViewModel: guidebooks and
 * must-see places. onAttach requires the host to implement three callback interfaces and stores
 * them. onCreateView loads guidebooks on the disk-IO executor, waits for the result, sorts it and
 * writes it into the view model. It then starts the must-see load, shows progress through the host
 * and attaches observers for both lists. onAttach must run before onCreateView because
 * showProgress uses the callback stored there.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cityguide.common.core.viewmodel.MainViewModel;
import app.cityguide.core.viewmodel.RepositoryCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import app.cityguide.core.data.repository.GuidebooksCallable;
import app.cityguide.core.handlers.GuidebooksObserver;
import app.cityguide.core.handlers.MustSeeObserver;
import app.cityguide.core.interfaces.callbacks.OnChangeDataDownloadStatusCallback;
import app.cityguide.core.interfaces.listeners.GuidebookListener;
import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import cityguide.common.core.domain.component.AppComponent;

import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class HomeFragment extends Fragment {

    public OnChangeDataDownloadStatusCallback downloadStatusCallback;
    public GuidebookListener guidebookListener;
    public MainViewModel viewModel;
    public OnClickRecyclerViewListener recyclerClickListener;

    public RecyclerView guidebooksRecyclerView;
    public RecyclerView mustSeeRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each failed cast is rethrown with the host's name and the missing interface. A
        // misconfigured host therefore fails at attach time, not on first use of the listener.
        try {
            guidebookListener = (GuidebookListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GuidebookFragmentListener");
        }

        try {
            recyclerClickListener = (OnClickRecyclerViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnClickRecyclerViewListener");
        }

        try {
            downloadStatusCallback = (OnChangeDataDownloadStatusCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Scoping to requireActivity gives all fragments of one activity the same MainViewModel
        // instance, so data loaded here is shared with them.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // RecyclerView to show guidebooks
        guidebooksRecyclerView = root.findViewById(R.id.recycler_view_guidebooks);
        // A fixed size tells RecyclerView that content changes won't alter its own dimensions, so
        // it can skip a full relayout on each update.
        guidebooksRecyclerView.setHasFixedSize(true);
        mustSeeRecyclerView = root.findViewById(R.id.recycler_view_must_see);
        mustSeeRecyclerView.setHasFixedSize(true);

        // guidebooksViewModel and, below, mustSeeViewModel are both the same viewModel instance,
        // not separate models.
        MainViewModel guidebooksViewModel = viewModel;
        AppComponentImpl repository = (AppComponentImpl) guidebooksViewModel.appComponent;
        // The FutureTask wraps the guidebooks query so its result can be collected on this thread
        // after the disk-IO executor runs it.
        FutureTask<ArrayList> task = new FutureTask<>(new GuidebooksCallable(repository));
        repository.appExecutors.diskIO.submit(task);
        // Waits until the guidebooks query has finished
        while (!task.isDone()) {}
        try {
            // The loop above only exits once the task is done. So get() returns immediately,
            // either with the list or by throwing an ExecutionException that wraps the query's
            // failure.
            ArrayList list = task.get();
            // Sorting uses the elements' natural ordering, so the guidebook elements must be
            // Comparable. An empty list passes through unchanged.
            Collections.sort(list);
            guidebooksViewModel.guidebooks.setValue(list);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            e.getMessage();
            // On failure guidebooks is never set, so this load only changes loadError.
            guidebooksViewModel.loadError.setValue(null);
        }
        // setValue ran before observe is called below. LiveData still hands the stored list to the
        // new observer once the view lifecycle is started.
        LiveData guidebooksLiveData = guidebooksViewModel.guidebooks;

        MainViewModel mustSeeViewModel = viewModel;
        AppComponent appComponent = mustSeeViewModel.appComponent;
        ((AppComponentImpl) appComponent).loadHomePlaces(new RepositoryCallback(mustSeeViewModel));
        // Unlike guidebooks, must-see places are not awaited. loadHomePlaces reports through a
        // RepositoryCallback built on the view model, and the list is read back through homeItems.
        LiveData mustSeeLiveData = mustSeeViewModel.homeItems;

        downloadStatusCallback.showProgress();

        // Observers bound to getViewLifecycleOwner stop receiving updates when the view is
        // destroyed, so they never run after onDestroyView clears the RecyclerView fields.
        guidebooksLiveData.observe(getViewLifecycleOwner(), new GuidebooksObserver(this));
        mustSeeLiveData.observe(getViewLifecycleOwner(), new MustSeeObserver(this));
        return root;
    }

    @Override
    public void onDestroyView() {
        guidebooksRecyclerView = null;
        mustSeeRecyclerView = null;
        super.onDestroyView();
    }
}
