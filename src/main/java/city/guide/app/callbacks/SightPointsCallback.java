/*
 * Base data callback for the sight categories on the map: it sends the loaded sights to
 * MapPointsCallback as places, and the fun, see and shop callbacks reuse it as it is.
 */
package city.guide.app.callbacks;

import app.guide.core.data.model.Place;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.DataCallback;

import java.util.ArrayList;

/**
 * Receives places of a sight category for the map and hands them to the map.
 */
public class SightPointsCallback implements DataCallback<Sight> {

    public final MapPointsCallback mapPointsCallback;

    public SightPointsCallback(MapPointsCallback mapPointsCallback) {
        this.mapPointsCallback = mapPointsCallback;
    }

    @Override
    public void onLoaded(ArrayList<Sight> items) {
        // Every Sight is a Place, so the list is copied whole, with no filtering.
        mapPointsCallback.onPointsLoaded(new ArrayList<Place>(items));
    }
}
