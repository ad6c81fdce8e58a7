/*
 * An AndroidViewModel holding the shown Sight and a banner flag. Its Factory passes the
 * Application and the Sight into the constructor, which ViewModelProvider cannot do alone.
 */
package app.guide.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import city.guide.app.models.Sight;

/**
 * Holds the sight shown on the detail screen and its "show banner" flag. The flag starts as null;
 * SightActivity creates it and seeds it from the sight.
 */
public class SightViewModel extends AndroidViewModel {

    public Sight sight;

    public MutableLiveData<Boolean> showAds;

    public SightViewModel(@NonNull Application application, Sight sight) {
        super(application);
        // The sight is kept by reference; a model that is kept across recreation keeps the sight
        // it was first built with, whatever a later Factory holds.
        this.sight = sight;
    }

    /**
     * Creates the view model for one sight; a stored instance is reused instead on recreation.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private final Application application;

        private final Sight sight;

        public Factory(Application application, Sight sight) {
            this.application = application;
            this.sight = sight;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored: every request gets a SightViewModel.
            return (T) new SightViewModel(application, sight);
        }
    }
}
