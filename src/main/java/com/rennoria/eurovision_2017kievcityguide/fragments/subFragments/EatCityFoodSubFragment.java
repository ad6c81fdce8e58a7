/*
 * City food list page. It reads from a FoodViewModel scoped to the parent fragment, so it shares
 * that data with the parent and its sibling pages, and it fills its own list from the cityFood
 * LiveData. It starts no load itself: it shows progress and waits for cityFood to get a value,
 * then builds or updates a PlacesAdapter and hides progress. The host callbacks come from
 * BlankFoodSubFragment's onAttach.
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
import app.cityguide.core.food.listeners.CityFoodListener;
import app.cityguide.core.ui.adapters.PlacesAdapter;

import java.util.ArrayList;

public class EatCityFoodSubFragment extends BlankFoodSubFragment {

    public EatCityFoodSubFragment() {
    }

    /**
     * Static helper that takes the fragment explicitly. A CityFoodListener built for that fragment
     * becomes the adapter's listener, and the list is laid out vertically and not reversed.
     */
    public static void setupList(EatCityFoodSubFragment eatCityFoodSubFragment, RecyclerView recyclerView, ArrayList placesArrayList) {
        CityFoodListener listener = new CityFoodListener(eatCityFoodSubFragment);
        recyclerView.setAdapter(new PlacesAdapter(placesArrayList, listener));
        recyclerView.setLayoutManager(new LinearLayoutManager(eatCityFoodSubFragment.getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // requireParentFragment throws if this fragment is not nested inside another fragment, so
        // this page must be hosted as a child fragment.
        FoodViewModel vm = new ViewModelProvider(requireParentFragment()).get(FoodViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // registered again with the next view; the recycler view captured here always belongs to
        // the current view.
        vm.cityFood.observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object object) {
                ArrayList placesArrayList = (ArrayList) object;
                //First time setup
                if (recyclerView.getAdapter() == null) {
                    // A null adapter means this is the first value for this view. A recreated view
                    // has a fresh recycler view, so it gets set up again.
                    setupList(EatCityFoodSubFragment.this, recyclerView, placesArrayList);
                } else {
                    ((PlacesAdapter) recyclerView.getAdapter()).updateData(placesArrayList);
                }
                dataStatusCallback.hideProgress();
            }
        });
        dataStatusCallback.showProgress();

        return view;
    }
}
