/*
 * Feeds each new must-see list from LiveData into HomeFragment's must-see RecyclerView, then hides
 * the host's progress indicator through downloadStatusCallback.
 */
package app.cityguide.core.handlers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.cityguide.core.ui.adapters.PlacesAdapter;
import city.guide.app.interfaces.data.ListItem;

import com.rennoria.eurovision_2017kievcityguide.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * Shows each must-see list in the home screen's must-see list and ends the loading state.
 */
public class MustSeeObserver implements Observer<ArrayList<ListItem>> {

    public final HomeFragment fragment;

    public MustSeeObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<ListItem> items) {
        RecyclerView recyclerView = fragment.mustSeeRecyclerView;
        // The first delivery builds a PlacesAdapter with the fragment's recyclerClickListener.
        // Later deliveries only swap its data, and the cast assumes the adapter is still a
        // PlacesAdapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new PlacesAdapter(items, fragment.recyclerClickListener));
        } else {
            ((PlacesAdapter) recyclerView.getAdapter()).updateData(items);
        }
        // Runs after every delivery, an empty list included, so the progress indicator never stays
        // up once data arrives.
        fragment.downloadStatusCallback.hideProgress();
    }
}
