/*
 * Ties LiveDataCallback to the sleep list of MainViewModel, typed to EatItem because places to
 * sleep share the eatery model.
 */
package app.cityguide.core.viewmodel;

import city.guide.app.models.EatItem;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the places to sleep into MainViewModel.sleepItems.
 */
public class SleepDataCallback extends LiveDataCallback<EatItem> {

    public SleepDataCallback(MainViewModel viewModel) {
        super(viewModel.sleepItems);
    }
}
