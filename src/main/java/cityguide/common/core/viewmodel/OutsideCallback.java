/*
 * Binds a LiveDataCallback to the view model's outside LiveData, so each loaded list of sights
 * becomes that field's value.
 */
package cityguide.common.core.viewmodel;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the places of type "outside" into MainViewModel.outsideLiveData.
 */
public class OutsideCallback extends LiveDataCallback<Sight> {

    public OutsideCallback(MainViewModel viewModel) {
        super(viewModel.outsideLiveData);
    }
}
