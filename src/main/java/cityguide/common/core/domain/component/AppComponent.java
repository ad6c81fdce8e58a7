package cityguide.common.core.domain.component;

import java.util.ArrayList;

import app.guide.core.interfaces.data.Bookmark;
import city.guide.app.interfaces.data.ListItem;
import city.guide.app.models.EatItem;
import city.guide.app.models.FoodItem;
import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.DataCallback;

/**
 * The screens' read access to the local data. Each method loads in the background and answers on
 * the main thread.
 */
public interface AppComponent {

    /** Sights of the given types. */
    void loadPlaces(ArrayList<String> types, DataCallback<Sight> callback);

    /** Places of one category, "eat" or "sleep". */
    void loadCategory(String category, DataCallback<EatItem> callback);

    /** The must-see sights of the home screen. */
    void loadHomePlaces(DataCallback<ListItem> callback);

    /** The bookmarked sights and places. */
    void getBookmarks(DataCallback<Bookmark> callback);

    /** Dishes of one type, "national" or "city". */
    void getFoodByType(String type, DataCallback<FoodItem> callback);
}
