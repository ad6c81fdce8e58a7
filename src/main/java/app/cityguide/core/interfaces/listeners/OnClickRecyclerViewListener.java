/*
 * ListItemAdapter calls this with the bound row object; implementations cast it to their own type.
 */
package app.cityguide.core.interfaces.listeners;

/**
 * Receives a click on an item of a list (a sight, a food, an eatery, a bookmark...).
 */
public interface OnClickRecyclerViewListener {

    void onItemClick(Object item);
}
