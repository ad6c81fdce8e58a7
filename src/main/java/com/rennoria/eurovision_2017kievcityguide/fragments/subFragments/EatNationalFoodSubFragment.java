/*
 * National food list page. It mirrors the city food page but observes nationalFood from a
 * FoodViewModel scoped to the parent fragment. It triggers no load and shows progress when its
 * view is created. On each value it builds or refreshes a PlacesAdapter wired to a
 * NationalFoodListener, then hides progress.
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

import app.cityguide.core.food.FoodViewModel;
import app.cityguide.core.food.listeners.NationalFoodListener;
import app.cityguide.core.ui.adapters.PlacesAdapter;

import java.util.ArrayList;

public class EatNationalFoodSubFragment extends BlankFoodSubFragment {

    public EatNationalFoodSubFragment() {
    }

    /**
     * Called once per view, on the first value. It wires a NationalFoodListener for this fragment
     * into the adapter and sets a vertical, non-reversed layout.
     */
    public static void setupList(EatNationalFoodSubFragment nationalFoodSubFragment, RecyclerView recyclerView, ArrayList placesArrayList) {
        NationalFoodListener listener = new NationalFoodListener(nationalFoodSubFragment);
        recyclerView.setAdapter(new PlacesAdapter(placesArrayList, listener));
        recyclerView.setLayoutManager(new LinearLayoutManager(nationalFoodSubFragment.getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Scoped to the parent fragment, so the same FoodViewModel instance is shared with the
        // parent and the other child pages.
        FoodViewModel vm = new ViewModelProvider(getParentFragment()).get(FoodViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Registered against the view lifecycle owner, so values arrive only while the view exists
        // and the captured recycler view is the live one.
        vm.nationalFood.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                ArrayList placesArrayList = (ArrayList) object;
                //First time setup
                if (recyclerView.getAdapter() == null) {
                    setupList(EatNationalFoodSubFragment.this, recyclerView, placesArrayList);
                } else {
                    ((PlacesAdapter) recyclerView.getAdapter()).updateData(placesArrayList);
                }
                dataStatusCallback.hideProgress();
            }
        });
        // Shown before any value arrives; each onChanged call hides it.
        dataStatusCallback.showProgress();

        return view;
    }
}
