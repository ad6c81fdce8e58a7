package city.guide.app.callbacks;

import app.guide.core.data.model.Place;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.DataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

import java.util.ArrayList;

/**
 * Receives the fun places for the map and hands them to the map.
 */
public class FunPointsCallback implements DataCallback<Sight> {

    public final MapPointsCallback mapPointsCallback;

    public FunPointsCallback(MainViewModel viewModel, MapPointsCallback mapPointsCallback) {
        this.mapPointsCallback = mapPointsCallback;
    }

    @Override
    public void onLoaded(ArrayList<Sight> items) {
        mapPointsCallback.onPointsLoaded(new ArrayList<Place>(items));
    }
}
