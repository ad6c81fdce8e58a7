/*
 * Data callback for the home list: it caches the whole list in MainViewModel.homeItems and opens
 * the map with only the entries that are places.
 */
package city.guide.app.callbacks;

import city.guide.app.interfaces.data.ListItem;
import cityguide.common.core.domain.callback.DataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * Receives the home list for the map: caches it in MainViewModel.homeItems and hands its places
 * to the map.
 */
public class HomePointsCallback implements DataCallback<ListItem> {

    public final MainViewModel viewModel;
    public final MapPointsCallback mapPointsCallback;

    public HomePointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        this.viewModel = viewModel;
        this.mapPointsCallback = mapPointsCallback;
    }

    @Override
    public void onLoaded(ArrayList<ListItem> items) {
        // The full list is cached, entries that are not places included; only the copy sent to the
        // map is filtered.
        viewModel.homeItems.setValue(items);
        mapPointsCallback.onPointsLoaded(MapPointsCallback.places(items));
    }
}
