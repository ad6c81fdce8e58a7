/*
 * Adds nothing to ListItemAdapter; the home screen's must-see list uses it with the fragment's
 * recyclerClickListener.
 */
package app.cityguide.core.ui.adapters;

import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;

import java.util.ArrayList;

/**
 * List of places or foods; a click on a row goes to the listener.
 */
public class PlacesAdapter extends ListItemAdapter {

    public PlacesAdapter(ArrayList<?> items, OnClickRecyclerViewListener listener) {
        super(items, listener);
    }
}
