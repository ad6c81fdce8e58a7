/*
 * List page for places of type other. The load goes through the activity view model's component
 * with an OthersCallback built on that view model, and the page observes othersData so the base
 * observer fills the list.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cityguide.core.viewmodels.OthersCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

import java.util.ArrayList;

public class FunOthersSubFragment extends BlankSubFragment {

    public FunOthersSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AppComponent component = viewModel.appComponent;
        OthersCallback callback = new OthersCallback(viewModel);
        ArrayList<String> types = new ArrayList<>();
        // One type per page; each sibling page passes its own string here and observes its own
        // LiveData.
        types.add("other");
        ((AppComponentImpl) component).loadPlaces(types, callback);
        viewModel.othersData.observe(getViewLifecycleOwner(), this);
        // Hidden again by BlankSubFragment.onChanged when the first value is delivered.
        dataStatusCallback.showProgress();

        return view;
    }

}
