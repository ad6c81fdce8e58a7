/*
 * Fills the list screen built by BlankSubFragment with museums by requesting places of the single
 * type "museum" through the app component, handing the result path to a MuseumsCallback on the
 * view model, observing museumsLiveData and showing progress.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;
import cityguide.common.core.viewmodel.MainViewModel;
import cityguide.common.core.viewmodel.MuseumsCallback;

import java.util.ArrayList;
import java.util.Collections;

public class SeeMuseumsSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, vg, savedInstanceState);
        MainViewModel localVM = viewModel;
        AppComponent localAppComponent = localVM.appComponent;
        // loadPlaces receives a new one-element ArrayList holding "museum", a mutable copy of the
        // immutable singleton list.
        MuseumsCallback callback = new MuseumsCallback(localVM);

        ((AppComponentImpl) localAppComponent)
                .loadPlaces(new ArrayList<>(Collections.singletonList("museum")), callback);

        localVM.museumsLiveData.observe(getViewLifecycleOwner(), this);
        dataStatusCallback.showProgress();

        return rootView;
    }
}
