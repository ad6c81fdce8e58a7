/*
 * The sight callback under another name for the see category; it caches nothing and behaves the
 * same.
 */
package city.guide.app.callbacks;

import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Receives the sights to see for the map and hands them to the map.
 */
public class SeePointsCallback extends SightPointsCallback {

    public SeePointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        super(mapPointsCallback);
    }
}
