/*
 * Lists the eateries whose ids arrive in the fragment's arguments. onCreate reads the id list.
 * onCreateView runs a query by id on the disk executor, blocks until the query finishes, and sorts
 * the result. It puts the result into the activity-scoped MainViewModel's eateries LiveData. An
 * observer bound to the view lifecycle fills the RecyclerView and hides the progress that the host
 * activity was asked to show.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cityguide.common.core.viewmodel.MainViewModel;
import cityguide.common.core.data.component.AppComponentImpl;
import app.guide.core.data.local.EateriesByIdQuery;
import app.guide.core.eat.EateryClickListener;
import app.cityguide.core.interfaces.callbacks.OnChangeDataDownloadStatusCallback;
import app.cityguide.core.ui.adapters.EateryAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class EateryListSubFragment extends Fragment {

    /**
     * Null when the arguments bundle lacks the key. In that case onCreateView does no loading.
     */
    public List<String> eateryIds;

    public OnChangeDataDownloadStatusCallback downloadStatusListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            downloadStatusListener = (OnChangeDataDownloadStatusCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // A missing bundle fails fast. A bundle without the key still passes here and leaves
        // eateryIds null.
        if (extras == null)
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        else
            eateryIds = extras.getStringArrayList("ARGUMENT_IDS_LIST");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        View rootView = inflater.inflate(R.layout.fragment_sub_blank, container, false);

        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // With null or no ids, the empty layout is returned with no query, no observer and no
        // progress shown.
        if (eateryIds != null && eateryIds.size() > 0) {

            AppComponentImpl repository = (AppComponentImpl) viewModel.appComponent;
            // The FutureTask wraps the query so that its result can be read on this thread after
            // it runs on the disk executor.
            FutureTask task = new FutureTask<>(new EateriesByIdQuery(repository, eateryIds));
            repository.appExecutors.diskIO.submit(task);

            // Waits until the background query has finished
            while (!task.isDone()) {}

            try {
                // The task is already done here, so get returns at once. Sorting uses the
                // elements' natural order. If the query fails, the LiveData is set to null
                // instead.
                ArrayList eateries = (ArrayList) task.get();
                Collections.sort(eateries);
                viewModel.eateries.setValue(eateries);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                e.getMessage();
                viewModel.eateries.setValue(null);
            }

            // The LiveData already holds a value, so this observer receives it when the view
            // lifecycle reaches started. That happens after showProgress below has run, so
            // hideProgress comes after it.
            viewModel.eateries.observe(getViewLifecycleOwner(), new Observer<ArrayList>() {

                @Override
                public void onChanged(ArrayList eateries) {

                    // The first delivery creates the adapter. Later deliveries pass the new list
                    // to the existing adapter's updateData.
                    if (recyclerView.getAdapter() == null)
                        setUpRecycler(EateryListSubFragment.this, recyclerView, eateries);
                    else
                        ((EateryAdapter) recyclerView.getAdapter()).updateData(eateries);

                    downloadStatusListener.hideProgress();
                }
            });

            downloadStatusListener.showProgress();
        }
        return rootView;
    }

    /**
     * The row click listener and the layout manager's context both come from the fragment that is
     * passed in.
     */
    public static void setUpRecycler(EateryListSubFragment fragment, RecyclerView recyclerView, ArrayList eateries) {

        EateryClickListener listener = new EateryClickListener(fragment);

        RecyclerView.Adapter adapter = new EateryAdapter(eateries, listener);
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }
}
