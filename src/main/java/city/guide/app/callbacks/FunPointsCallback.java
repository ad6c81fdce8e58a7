/*
 * The sight callback under another name for the fun category; it caches nothing and behaves the
 * same.
 */
package city.guide.app.callbacks;

import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Receives the fun places for the map and hands them to the map.
 */
public class FunPointsCallback extends SightPointsCallback {

    public FunPointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        super(mapPointsCallback);
    }
}
