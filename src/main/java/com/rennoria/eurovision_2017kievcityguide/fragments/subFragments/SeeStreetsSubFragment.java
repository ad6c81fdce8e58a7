/*
 * Builds the base sub-fragment's view, then starts a place load for the single type "street"
 * through the view model's component. It observes the view model's live data with this fragment
 * and calls showProgress on the status callback.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.viewmodel.MainViewModel;
import com.cityguide.app.viewmodel.StreetsCallback;

import java.util.ArrayList;

public class SeeStreetsSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        MainViewModel cityViewModel = viewModel;
        StreetsCallback callback = new StreetsCallback(cityViewModel);
        // The cast assumes the view model's component is an AppComponentImpl; any other
        // implementation throws ClassCastException here.
        AppComponentImpl repository = (AppComponentImpl) cityViewModel.appComponent;
        // ask the repository for street objects only
        ArrayList<String> types = new ArrayList<>();
        types.add("street");
        repository.loadPlaces(types, callback);
        // Observing with the view lifecycle owner ties the subscription to this view, so a view
        // rebuilt from the back stack gets a fresh observer instead of a stale one.
        cityViewModel.liveData.observe(getViewLifecycleOwner(), this);
        dataStatusCallback.showProgress();

        return view;
    }

}
