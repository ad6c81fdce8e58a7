/*
 * Ties LiveDataCallback to the home LiveData of MainViewModel. How and when results are posted is
 * left to LiveDataCallback.
 */
package app.cityguide.core.viewmodel;

import city.guide.app.interfaces.data.ListItem;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the must-see places of the home screen into MainViewModel.homeItems.
 */
public class RepositoryCallback extends LiveDataCallback<ListItem> {

    public RepositoryCallback(MainViewModel viewModel) {
        super(viewModel.homeItems);
    }
}
