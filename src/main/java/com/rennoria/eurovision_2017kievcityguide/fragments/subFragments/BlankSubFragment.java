/*
 * Base class for the place list pages. In onAttach it takes a click listener and a progress
 * callback from the host. In onCreateView it builds the shared recycler layout. It also serves as
 * the LiveData observer that subclasses register for their own data. Subclasses must call
 * super.onCreateView first, since that sets viewModel and recyclerView; they then start a load,
 * observe a LiveData with this, and show progress. When data arrives, onChanged fills the list and
 * hides progress.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoria.eurovision_2017kievcityguide.R;

import cityguide.common.core.viewmodel.MainViewModel;
import app.cityguide.core.interfaces.callbacks.OnChangeDataDownloadStatusCallback;
import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import app.cityguide.core.ui.adapters.PlacesAdapter;

import java.util.ArrayList;

public abstract class BlankSubFragment extends Fragment implements Observer {

    public OnClickRecyclerViewListener clickListener;
    public OnChangeDataDownloadStatusCallback dataStatusCallback;
    public MainViewModel viewModel;
    public RecyclerView recyclerView;

    public BlankSubFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            clickListener = (OnClickRecyclerViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnClickRecyclerViewListener");
        }

        try {
            dataStatusCallback = (OnChangeDataDownloadStatusCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Scoped to the activity rather than to this fragment, so loaded data outlives this
        // fragment's view and is shared with sibling list pages.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes need not trigger a full relayout.
        recyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the reference so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onChanged(@Nullable Object object) {
        ArrayList placesArrayList = (ArrayList) object;
        //First time setup
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new PlacesAdapter(placesArrayList, clickListener));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            ((PlacesAdapter) recyclerView.getAdapter()).updateData(placesArrayList);
        }
        // Runs for every delivered value, so the progress a subclass shows in onCreateView is
        // hidden after each delivery.
        dataStatusCallback.hideProgress();
    }

}
