/*
 * The last step shared by the map data callbacks: each hands its place list to onPointsLoaded,
 * which restores the menu and starts MapActivity with it. places() is the filter used by callbacks
 * whose lists mix places and other items.
 */
package city.guide.app.callbacks;

import android.view.MenuItem;
import android.view.View;

import app.guide.core.data.model.Place;

import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MapActivity;

import java.util.ArrayList;

/**
 * Ends the map menu action of MainActivity: enables the menu item again, hides the horizontal
 * progress bar and opens MapActivity with the loaded places.
 */
public class MapPointsCallback {

    public final MainActivity activity;
    public final MenuItem menuItem;

    public MapPointsCallback(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    /**
     * Changes views and starts an activity, so it must run on the main thread; the menu item is
     * enabled again even when the list is empty.
     */
    public void onPointsLoaded(ArrayList<Place> points) {
        menuItem.setEnabled(true);
        activity.mProgressBarHorizon.setVisibility(View.GONE);
        activity.startActivity(MapActivity.createIntent(activity, points));
    }

    /** The items that are places. */
    static ArrayList<Place> places(ArrayList<?> items) {
        // Order is kept. For example, a Sight, a FoodItem and an EatItem give the Sight and the
        // EatItem, because FoodItem is not a Place; null entries fail instanceof and are skipped.
        ArrayList<Place> places = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Place) {
                places.add((Place) item);
            }
        }
        return places;
    }
}
