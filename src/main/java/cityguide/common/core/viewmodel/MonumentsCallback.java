/*
 * Binds a LiveDataCallback to the view model's monuments LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "monument" into MainViewModel.monumentsLiveData.
 */
public class MonumentsCallback extends LiveDataCallback<Sight> {

    public MonumentsCallback(MainViewModel viewModel) {
        super(viewModel.monumentsLiveData);
    }
}
