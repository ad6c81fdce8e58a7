/*
 * Turns a loaded bookmark list into map places and passes them to MapPointsCallback, which opens
 * the map.
 */
package city.guide.app.callbacks;

import app.guide.core.interfaces.data.Bookmark;

import cityguide.common.core.domain.callback.DataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * Receives the bookmarks for the map and hands their places to the map.
 */
public class BookmarkPointsCallback implements DataCallback<Bookmark> {

    public final MapPointsCallback mapPointsCallback;

    public BookmarkPointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        this.mapPointsCallback = mapPointsCallback;
    }

    @Override
    public void onLoaded(ArrayList<Bookmark> items) {
        // Bookmarks that are not Place objects are dropped, so an empty or place-less list still
        // opens the map, with no points.
        mapPointsCallback.onPointsLoaded(MapPointsCallback.places(items));
    }
}
