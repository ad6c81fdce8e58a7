/*
 * Feeds each new guidebook list from LiveData into HomeFragment's guidebooks RecyclerView, then
 * hides the host's progress indicator through downloadStatusCallback.
 */
package app.cityguide.core.handlers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.cityguide.core.ui.adapters.GuidebooksAdapter;
import city.guide.app.models.Guidebook;

import com.rennoria.eurovision_2017kievcityguide.fragments.HomeFragment;

import java.util.ArrayList;

/**
 * Shows each guidebook list in the home screen's guidebooks list and ends the loading state.
 */
public class GuidebooksObserver implements Observer<ArrayList<Guidebook>> {

    public final HomeFragment fragment;

    public GuidebooksObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<Guidebook> guidebooks) {
        RecyclerView recyclerView = fragment.guidebooksRecyclerView;
        // The first delivery builds the adapter with the fragment's guidebookListener. Later
        // deliveries swap the list into that adapter, and the cast assumes nothing else has set a
        // different adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new GuidebooksAdapter(guidebooks, fragment.guidebookListener));
        } else {
            ((GuidebooksAdapter) recyclerView.getAdapter()).updateData(guidebooks);
        }
        // Runs on every delivery, an empty list included, so loading ends whether or not there are
        // any guidebooks.
        fragment.downloadStatusCallback.hideProgress();
    }
}
