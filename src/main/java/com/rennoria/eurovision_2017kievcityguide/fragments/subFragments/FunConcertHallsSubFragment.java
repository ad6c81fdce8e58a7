/*
 * Concert hall list page. After the base class inflates the list, it starts a place load filtered
 * to concert_hall, with a ConcertHallsCallback built on the shared view model, then observes
 * concertHallsData with the base observer.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cityguide.core.viewmodels.ConcertHallsCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

import java.util.ArrayList;

public class FunConcertHallsSubFragment extends BlankSubFragment {

    public FunConcertHallsSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AppComponent component = viewModel.appComponent;
        ConcertHallsCallback callback = new ConcertHallsCallback(viewModel);
        ArrayList<String> types = new ArrayList<>();
        types.add("concert_hall");
        ((AppComponentImpl) component).loadPlaces(types, callback);
        // Uses the view lifecycle owner so the observation ends with this view; a recreated view
        // registers again and also starts another load.
        viewModel.concertHallsData.observe(getViewLifecycleOwner(), this);
        dataStatusCallback.showProgress();

        return view;
    }

}
