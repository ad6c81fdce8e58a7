/*
 * Ties LiveDataCallback to theatersData; which sights reach it is decided where this callback is
 * handed to the loader.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "theater" into MainViewModel.theatersData.
 */
public class TheatersCallback extends LiveDataCallback<Sight> {

    public TheatersCallback(MainViewModel viewModel) {
        super(viewModel.theatersData);
    }
}
