/*
 * Ties LiveDataCallback to amusementData; the type filter itself is applied where this callback is
 * passed, not here.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "amusement" into MainViewModel.amusementData.
 */
public class AmusementCallback extends LiveDataCallback<Sight> {

    public AmusementCallback(MainViewModel viewModel) {
        super(viewModel.amusementData);
    }
}
