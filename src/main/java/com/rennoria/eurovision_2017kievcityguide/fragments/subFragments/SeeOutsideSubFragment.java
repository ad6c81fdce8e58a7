/*
 * Fills the list screen built by BlankSubFragment with outdoor places: the app component loads
 * places of the single type "outside" into an OutsideCallback on the view model, and this fragment
 * observes outsideLiveData while progress is shown.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;
import cityguide.common.core.viewmodel.MainViewModel;
import cityguide.common.core.viewmodel.OutsideCallback;

import java.util.ArrayList;
import java.util.Collections;

public class SeeOutsideSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, vg, savedInstanceState);
        MainViewModel localVM = viewModel;
        AppComponent localAppComponent = localVM.appComponent;
        // The cast to AppComponentImpl below is what makes loadPlaces reachable, so appComponent
        // must be that class or the call throws ClassCastException.
        OutsideCallback callback = new OutsideCallback(localVM);

        ((AppComponentImpl) localAppComponent)
                .loadPlaces(new ArrayList<>(Collections.singletonList("outside")), callback);

        localVM.outsideLiveData.observe(getViewLifecycleOwner(), this);
        dataStatusCallback.showProgress();

        return rootView;
    }
}
