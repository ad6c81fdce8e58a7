/*
 * The sight callback under another name for the shop category; it caches nothing and behaves the
 * same.
 */
package city.guide.app.callbacks;

import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Receives the shops for the map and hands them to the map.
 */
public class ShopPointsCallback extends SightPointsCallback {

    public ShopPointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        super(mapPointsCallback);
    }
}
