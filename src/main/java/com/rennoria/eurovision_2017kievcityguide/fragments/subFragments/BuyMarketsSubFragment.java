/*
 * Market list page. It asks the app component to load places of type market, passing a callback
 * built on the view model, then observes the view model's marketsData so the base class fills the
 * list. Progress stays visible until the first value arrives.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cityguide.core.viewmodels.MarketsCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

import java.util.ArrayList;

public class BuyMarketsSubFragment extends BlankSubFragment {

    public BuyMarketsSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AppComponent component = viewModel.appComponent;
        MarketsCallback callback = new MarketsCallback(viewModel);
        ArrayList<String> types = new ArrayList<>();
        // Only one place type is requested, so this page lists just its own category.
        types.add("market");
        ((AppComponentImpl) component).loadPlaces(types, callback);
        viewModel.marketsData.observe(getViewLifecycleOwner(), this);

        dataStatusCallback.showProgress();
        return view;
    }
}
