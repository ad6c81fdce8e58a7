/*
 * Theater list page. It reuses BlankSubFragment's layout and observer and starts a place load for
 * type theater, whose TheatersCallback is built on the shared view model. It then observes
 * theatersData and shows progress until a value arrives.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cityguide.core.viewmodels.TheatersCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

import java.util.ArrayList;

public class FunTheatersSubFragment extends BlankSubFragment {

    public FunTheatersSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The component is cast to AppComponentImpl to call loadPlaces, so the view model must
        // hold that implementation or the cast throws.
        AppComponent component = viewModel.appComponent;
        TheatersCallback callback = new TheatersCallback(viewModel);
        ArrayList<String> types = new ArrayList<>();
        types.add("theater");
        ((AppComponentImpl) component).loadPlaces(types, callback);
        viewModel.theatersData.observe(getViewLifecycleOwner(), this);
        dataStatusCallback.showProgress();

        return view;
    }

}
