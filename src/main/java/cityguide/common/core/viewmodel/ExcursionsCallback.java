/*
 * Binds a LiveDataCallback to the view model's excursions LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "excursion" into MainViewModel.excursionsLiveData.
 */
public class ExcursionsCallback extends LiveDataCallback<Sight> {

    public ExcursionsCallback(MainViewModel viewModel) {
        super(viewModel.excursionsLiveData);
    }
}
