/*
 * Data callback for the eat category on the map: it stores the loaded eateries in the view model,
 * then opens the map with them.
 */
package city.guide.app.callbacks;

import app.guide.core.data.model.Place;

import city.guide.app.models.EatItem;
import cityguide.common.core.domain.callback.DataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * Receives the eateries for the map: caches them in MainViewModel.eatItems and hands them to
 * the map.
 */
public class EatPointsCallback implements DataCallback<EatItem> {

    public final MainViewModel viewModel;
    public final MapPointsCallback mapPointsCallback;

    public EatPointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        this.viewModel = viewModel;
        this.mapPointsCallback = mapPointsCallback;
    }

    @Override
    public void onLoaded(ArrayList<EatItem> items) {
        // The cache is filled before the map opens; setValue is a main-thread call.
        viewModel.eatItems.setValue(items);
        // Every EatItem is a Place, so the list is copied without the filter used for bookmarks
        // and home items.
        mapPointsCallback.onPointsLoaded(new ArrayList<Place>(items));
    }
}
