/*
 * Binds a LiveDataCallback to the view model's palaces LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "palace" into MainViewModel.palacesLiveData.
 */
public class PalacesCallback extends LiveDataCallback<Sight> {

    public PalacesCallback(MainViewModel viewModel) {
        super(viewModel.palacesLiveData);
    }
}
