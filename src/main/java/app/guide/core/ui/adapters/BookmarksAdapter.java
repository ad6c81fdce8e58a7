/*
 * A ListItemAdapter typed to Bookmark lists; rows and clicks work exactly as in the base class.
 */
package app.guide.core.ui.adapters;

import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import app.cityguide.core.ui.adapters.ListItemAdapter;
import app.guide.core.interfaces.data.Bookmark;

import java.util.ArrayList;

/**
 * List of the bookmarked places; a click on a row goes to the listener.
 */
public class BookmarksAdapter extends ListItemAdapter {

    public BookmarksAdapter(ArrayList<Bookmark> items, OnClickRecyclerViewListener listener) {
        super(items, listener);
    }

    /**
     * Replaces the bookmarks and redraws the list.
     */
    public void setItems(ArrayList<Bookmark> items) {
        // Does the same as updateData but accepts only a Bookmark list, which keeps the adapter's
        // contents typed.
        updateData(items);
    }
}
