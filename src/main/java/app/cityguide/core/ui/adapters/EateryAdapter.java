/*
 * Adds nothing to ListItemAdapter: rows show title, description and picture, and a click hands the
 * eatery object to the listener.
 */
package app.cityguide.core.ui.adapters;

import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;

import java.util.ArrayList;

/**
 * List of eateries; a click on a row goes to the listener.
 */
public class EateryAdapter extends ListItemAdapter {

    public EateryAdapter(ArrayList<?> items, OnClickRecyclerViewListener listener) {
        super(items, listener);
    }
}
