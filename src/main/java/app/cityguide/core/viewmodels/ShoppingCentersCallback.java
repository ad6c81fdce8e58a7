/*
 * Ties LiveDataCallback to shoppingCentersData, so loaded Sight results are published for that
 * list; delivery stays with LiveDataCallback.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "shopping_centers" into MainViewModel.shoppingCentersData.
 */
public class ShoppingCentersCallback extends LiveDataCallback<Sight> {

    public ShoppingCentersCallback(MainViewModel viewModel) {
        super(viewModel.shoppingCentersData);
    }
}
