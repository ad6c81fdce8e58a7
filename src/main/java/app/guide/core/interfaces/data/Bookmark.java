package app.guide.core.interfaces.data;

import city.guide.app.interfaces.data.ListItem;

/**
 * A list entry the user can bookmark (sights and places to eat or sleep).
 */
public interface Bookmark extends ListItem {
}
