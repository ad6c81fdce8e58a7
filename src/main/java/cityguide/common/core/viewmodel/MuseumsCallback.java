/*
 * Binds a LiveDataCallback to the view model's museums LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "museum" into MainViewModel.museumsLiveData.
 */
public class MuseumsCallback extends LiveDataCallback<Sight> {

    public MuseumsCallback(MainViewModel viewModel) {
        super(viewModel.museumsLiveData);
    }
}
