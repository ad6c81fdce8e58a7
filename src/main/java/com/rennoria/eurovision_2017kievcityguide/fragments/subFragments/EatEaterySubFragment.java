/*
 * Eatery list page. It inflates the shared list layout itself instead of calling
 * BlankSubFragment's onCreateView, so the base fields viewModel and recyclerView stay unset and
 * the base observer is never registered. It asks the activity view model's component to load the
 * eat category, observes eatItems with its own observer, and shows the items through an
 * EateryAdapter. Host callbacks still come from the base onAttach, and progress is hidden on each
 * delivery.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoria.eurovision_2017kievcityguide.R;

import app.cityguide.core.viewmodels.EateryCallback;
import cityguide.common.core.viewmodel.MainViewModel;
import cityguide.common.core.data.component.AppComponentImpl;
import app.cityguide.core.food.listeners.EateryListener;
import cityguide.common.core.domain.component.AppComponent;
import app.cityguide.core.ui.adapters.EateryAdapter;

import java.util.ArrayList;

public class EatEaterySubFragment extends BlankSubFragment {

    public EatEaterySubFragment() {
    }

    /**
     * Same shape as the other list setups, but it installs an EateryAdapter with an EateryListener
     * bound to this fragment.
     */
    public static void setupList(EatEaterySubFragment eatEaterySubFragment, RecyclerView recyclerView, ArrayList placesArrayList) {
        EateryListener listener = new EateryListener(eatEaterySubFragment);
        recyclerView.setAdapter(new EateryAdapter(placesArrayList, listener));
        recyclerView.setLayoutManager(new LinearLayoutManager(eatEaterySubFragment.getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The same activity-scoped MainViewModel instance that the BlankSubFragment subclasses
        // use, so eatItems is shared across the activity.
        MainViewModel vm = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        AppComponent component = vm.appComponent;
        // A new load starts on every view creation, before the observer is attached; its callback
        // is given the view model the observer reads from.
        EateryCallback callback = new EateryCallback(vm);
        ((AppComponentImpl) component).loadCategory("eat", callback);
        vm.eatItems.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                ArrayList placesArrayList = (ArrayList) object;
                //First time setup
                if (recyclerView.getAdapter() == null) {
                    setupList(EatEaterySubFragment.this, recyclerView, placesArrayList);
                } else {
                    ((EateryAdapter) recyclerView.getAdapter()).updateData(placesArrayList);
                }
                dataStatusCallback.hideProgress();
            }
        });
        dataStatusCallback.showProgress();

        return view;
    }
}
