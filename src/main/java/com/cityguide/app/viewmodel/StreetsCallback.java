/*
 * Binds a LiveDataCallback to the view model's generically named liveData field, which holds
 * streets, so each loaded list becomes its value.
 */
package com.cityguide.app.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "street" into MainViewModel.liveData.
 */
public class StreetsCallback extends LiveDataCallback<Sight> {

    public StreetsCallback(MainViewModel viewModel) {
        super(viewModel.liveData);
    }
}
