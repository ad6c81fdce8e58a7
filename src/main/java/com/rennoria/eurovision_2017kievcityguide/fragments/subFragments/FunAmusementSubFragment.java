/*
 * Amusement list page. It requests places of type amusement through the activity view model's
 * component, with an AmusementCallback built on that same view model. It then observes
 * amusementData so BlankSubFragment.onChanged fills the list and hides the progress shown here.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cityguide.core.viewmodels.AmusementCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

import java.util.ArrayList;

public class FunAmusementSubFragment extends BlankSubFragment {

    public FunAmusementSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must come first: it sets viewModel and recyclerView, which the next lines and onChanged
        // rely on.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AppComponent component = viewModel.appComponent;
        AmusementCallback callback = new AmusementCallback(viewModel);
        ArrayList<String> types = new ArrayList<>();
        types.add("amusement");
        ((AppComponentImpl) component).loadPlaces(types, callback);
        viewModel.amusementData.observe(getViewLifecycleOwner(), this);
        dataStatusCallback.showProgress();

        return view;
    }
}
