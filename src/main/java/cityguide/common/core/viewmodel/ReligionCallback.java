/*
 * Binds a LiveDataCallback to the view model's religion LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "religion" into MainViewModel.religionLiveData.
 */
public class ReligionCallback extends LiveDataCallback<Sight> {

    public ReligionCallback(MainViewModel viewModel) {
        super(viewModel.religionLiveData);
    }
}
