/*
 * Shopping center list page. After the base class inflates the list and fetches the activity's
 * view model, it starts a place load filtered to shopping_centers. The load's
 * ShoppingCentersCallback is built on that view model, and the page then observes
 * shoppingCentersData with the base class as observer.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cityguide.core.viewmodels.ShoppingCentersCallback;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

import java.util.ArrayList;

public class BuyShoppingCentersSubFragment extends BlankSubFragment {

    public BuyShoppingCentersSubFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AppComponent component = viewModel.appComponent;
        ShoppingCentersCallback callback = new ShoppingCentersCallback(viewModel);
        ArrayList<String> types = new ArrayList<>();
        types.add("shopping_centers");
        ((AppComponentImpl) component).loadPlaces(types, callback);
        viewModel.shoppingCentersData.observe(getViewLifecycleOwner(), this);
        // Shown after observe is registered; the base onChanged hides it, so it stays visible
        // until a value is delivered.
        dataStatusCallback.showProgress();

        return view;
    }
}
