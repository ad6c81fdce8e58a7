/*
 * Binds a LiveDataCallback to the view model's kids LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "kids" into MainViewModel.kidsLiveData.
 */
public class KidsCallback extends LiveDataCallback<Sight> {

    public KidsCallback(MainViewModel viewModel) {
        super(viewModel.kidsLiveData);
    }
}
