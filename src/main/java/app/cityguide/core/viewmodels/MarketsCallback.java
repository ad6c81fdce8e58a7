/*
 * Ties LiveDataCallback to marketsData; choosing which sights count as markets happens outside
 * this class.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "market" into MainViewModel.marketsData.
 */
public class MarketsCallback extends LiveDataCallback<Sight> {

    public MarketsCallback(MainViewModel viewModel) {
        super(viewModel.marketsData);
    }
}
