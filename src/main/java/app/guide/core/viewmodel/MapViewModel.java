/*
 * Wraps a list of places in LiveData. The nested Factory supplies that list, since
 * ViewModelProvider cannot pass constructor arguments on its own.
 */
package app.guide.core.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.guide.core.data.model.Place;

/**
 * Holds the places MapActivity shows, as handed over through App.mapPlaces when it was created.
 */
public class MapViewModel extends ViewModel {

    public LiveData<ArrayList<Place>> sights;

    public MapViewModel(ArrayList<Place> places) {
        // The LiveData starts with the list as its value, so an observer receives it as soon as it
        // subscribes.
        sights = new MutableLiveData<>(places);
    }

    /**
     * Creates the view model for a list of places; a null list stands for no places.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private final ArrayList<Place> places;

        public Factory(ArrayList<Place> places) {
            // A null list becomes an empty one, so observers never receive null.
            this.places = places != null ? places : new ArrayList<Place>();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored, and the unchecked cast means a request for another class
            // fails only where the result is used.
            return (T) new MapViewModel(places);
        }
    }
}
