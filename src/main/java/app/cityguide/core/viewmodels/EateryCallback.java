/*
 * Ties LiveDataCallback to eatItems; the same EatItem model also serves SleepDataCallback, but
 * that feeds a separate LiveData.
 */
package app.cityguide.core.viewmodels;

import city.guide.app.models.EatItem;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places to eat into MainViewModel.eatItems.
 */
public class EateryCallback extends LiveDataCallback<EatItem> {

    public EateryCallback(MainViewModel viewModel) {
        super(viewModel.eatItems);
    }
}
