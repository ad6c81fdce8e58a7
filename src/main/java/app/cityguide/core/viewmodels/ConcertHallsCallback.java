/*
 * Ties LiveDataCallback to concertHallsData, so loaded Sight results are published for that list;
 * delivery stays with LiveDataCallback.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places of type "concert_hall" into MainViewModel.concertHallsData.
 */
public class ConcertHallsCallback extends LiveDataCallback<Sight> {

    public ConcertHallsCallback(MainViewModel viewModel) {
        super(viewModel.concertHallsData);
    }
}
