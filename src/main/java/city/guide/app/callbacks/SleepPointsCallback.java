/*
 * Data callback for the sleep category on the map: it stores the loaded places to sleep in the
 * view model, then opens the map with them.
 */
package city.guide.app.callbacks;

import app.guide.core.data.model.Place;

import city.guide.app.models.EatItem;
import cityguide.common.core.domain.callback.DataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * Receives the places to sleep for the map: caches them in MainViewModel.sleepItems and hands
 * them to the map.
 */
public class SleepPointsCallback implements DataCallback<EatItem> {

    public final MainViewModel viewModel;
    public final MapPointsCallback mapPointsCallback;

    public SleepPointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        this.viewModel = viewModel;
        this.mapPointsCallback = mapPointsCallback;
    }

    @Override
    public void onLoaded(ArrayList<EatItem> items) {
        // The cache is filled before the map opens; each EatItem is a Place, so the next line
        // copies the list unfiltered.
        viewModel.sleepItems.setValue(items);
        mapPointsCallback.onPointsLoaded(new ArrayList<Place>(items));
    }
}
