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

import app.cityguide.core.viewmodel.MainViewModel;
import app.cityguide.core.viewmodel.SleepDataCallback;
import app.cityguide.core.data.repository.DbRepository;
import app.cityguide.core.handlers.SleepClickListener;
import app.cityguide.core.interfaces.data.AppComponent;
import app.cityguide.core.ui.adapters.PlaceAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BlankSubFragment;

import java.util.ArrayList;

/**
 * Lists places to sleep from MainViewModel.sleepData.
 */
public class SleepFragment extends BlankSubFragment {

    public RecyclerView recyclerView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        View root = inflater.inflate(R.layout.fragment_sleep, container, false);

        recyclerView2 = root.findViewById(R.id.recycler_view);

        AppComponent repository = viewModel.appComponent;

        SleepDataCallback callback = new SleepDataCallback(viewModel);
        ((DbRepository) repository).registerCallback("sleep", callback);

        // Tied to the view lifecycle, so updates stop with the view whose RecyclerView they touch.
        viewModel.sleepData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                // sleepData must hold an ArrayList, or this cast throws.
                ArrayList places = (ArrayList) data;
                // The first emission creates the adapter and layout manager. Later ones reuse the
                // same adapter and only replace its items.
                if (recyclerView2.getAdapter() == null) {
                    recyclerView2.setAdapter(new PlaceAdapter(places, new SleepClickListener(SleepFragment.this)));
                    recyclerView2.setLayoutManager(
                            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                } else {
                    ((PlaceAdapter) recyclerView2.getAdapter()).updateItems(places);
                }
            }
        });

        TextView textView = root.findViewById(R.id.text_view_ad);
        // Without a movement method, links in this text would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDestroyView() {
        recyclerView2 = null;
        recyclerView = null;
        super.onDestroyView();
    }
}
