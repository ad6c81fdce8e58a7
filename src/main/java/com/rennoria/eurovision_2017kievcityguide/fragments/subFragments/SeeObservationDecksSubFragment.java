/*
 * Fills the list screen built by BlankSubFragment with observation decks: places of the single
 * type "deck" are requested with an ObservationDecksCallback bound to the view model, and this
 * fragment observes observationDecksLiveData for the life of its view.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;
import cityguide.common.core.viewmodel.MainViewModel;
import cityguide.common.core.viewmodel.ObservationDecksCallback;

import java.util.ArrayList;
import java.util.Collections;

public class SeeObservationDecksSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, vg, savedInstanceState);
        MainViewModel localVM = viewModel;
        AppComponent localAppComponent = localVM.appComponent;
        ObservationDecksCallback callback = new ObservationDecksCallback(localVM);

        ((AppComponentImpl) localAppComponent)
                .loadPlaces(new ArrayList<>(Collections.singletonList("deck")), callback);

        localVM.observationDecksLiveData.observe(getViewLifecycleOwner(), this);
        // showProgress runs on every onCreateView, including when the view is recreated, because
        // the load is issued again each time this method runs.
        dataStatusCallback.showProgress();

        return rootView;
    }
}
