/*
 * Binds a LiveDataCallback to the view model's observation decks LiveData, so each loaded list of
 * sights becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "deck" into MainViewModel.observationDecksLiveData.
 */
public class ObservationDecksCallback extends LiveDataCallback<Sight> {

    public ObservationDecksCallback(MainViewModel viewModel) {
        super(viewModel.observationDecksLiveData);
    }
}
