/*
 * Lists places of the "sleep" category in a vertical RecyclerView. onCreateView asks the shared
 * repository to load that category through a SleepDataCallback bound to the activity-scoped
 * MainViewModel, then observes sleepItems. The first delivery builds a PlacesAdapter with a
 * SleepClickListener and a layout manager; later deliveries only pass the new list to the existing
 * adapter. A text view's links are also made tappable.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cityguide.common.core.viewmodel.MainViewModel;
import app.cityguide.core.viewmodel.SleepDataCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import app.cityguide.core.handlers.SleepClickListener;
import cityguide.common.core.domain.component.AppComponent;
import app.cityguide.core.ui.adapters.PlacesAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BlankSubFragment;

import java.util.ArrayList;

public class SleepFragment extends BlankSubFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public RecyclerView recyclerView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        View root = inflater.inflate(R.layout.fragment_sleep, container, false);

        recyclerView2 = root.findViewById(R.id.recycler_view);

        AppComponent repository = viewModel.appComponent;

        SleepDataCallback callback = new SleepDataCallback(viewModel);
        ((AppComponentImpl) repository).loadCategory("sleep", callback);

        // The observer is bound to the view lifecycle, so onChanged stops firing once the view is
        // destroyed and never sees the cleared recyclerView2.
        viewModel.sleepItems.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                ArrayList places = (ArrayList) data;
                // A missing adapter marks the first list for this view, so the adapter and layout
                // manager are created only once. Later lists go through updateData instead of
                // replacing the adapter.
                if (recyclerView2.getAdapter() == null) {
                    recyclerView2.setAdapter(new PlacesAdapter(places, new SleepClickListener(SleepFragment.this)));
                    recyclerView2.setLayoutManager(
                            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                } else {
                    ((PlacesAdapter) recyclerView2.getAdapter()).updateData(places);
                }
            }
        });

        TextView textView = root.findViewById(R.id.text_view_ad);
        // Without LinkMovementMethod, link spans in this text are drawn but do not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDestroyView() {
        recyclerView2 = null;
        // recyclerView is inherited from BlankSubFragment; it is cleared along with this class's
        // own field before super runs.
        recyclerView = null;
        super.onDestroyView();
    }
}
