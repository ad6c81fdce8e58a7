/*
 * Ties LiveDataCallback to othersData, the catch-all sight list; delivery is left to
 * LiveDataCallback.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "other" into MainViewModel.othersData.
 */
public class OthersCallback extends LiveDataCallback<Sight> {

    public OthersCallback(MainViewModel viewModel) {
        super(viewModel.othersData);
    }
}
