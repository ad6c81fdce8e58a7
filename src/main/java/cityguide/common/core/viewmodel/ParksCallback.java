/*
 * Binds a LiveDataCallback to the view model's parks LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "park" into MainViewModel.parksLiveData.
 */
public class ParksCallback extends LiveDataCallback<Sight> {

    public ParksCallback(MainViewModel viewModel) {
        super(viewModel.parksLiveData);
    }
}
