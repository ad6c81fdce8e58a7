/*
 * Robolectric tests of the lists on MainActivity's screens, plus the helpers that ClicksTest and
 * MapTest reuse. fill loads the sample data from FirebaseDatabase into AppDatabase through its
 * replace methods, and start fills, builds MainActivity into the static controller and waits until
 * home has its lists. open, pager, page and list chain from a drawer item to a screen, its
 * ViewPager tab and its RecyclerView; items and titles read the ListItemAdapter's items. The tests
 * check item order, the tabs' types, the load-error Snackbar and the bookmarks refresh driven
 * through controller.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.fragments.BookmarksFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import app.cityguide.core.ui.adapters.ListItemAdapter;
import app.guide.core.ui.adapters.TabsPagerAdapter;
import city.guide.app.interfaces.data.ListItem;
import city.guide.app.models.EatItem;
import city.guide.app.models.FoodItem;
import city.guide.app.models.Guidebook;
import city.guide.app.models.Sight;
import cityguide.common.core.data.component.AppComponentImpl;
import com.guide.core.data.local.AppDatabase;

/** The lists of MainActivity's screens, opened as the drawer opens them, on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Set by each call to start, so it always holds the most recently started MainActivity; the
     * bookmarks test drives pause and resume through it.
     */
    static ActivityController<MainActivity> controller;

    @Test
    public void homeShowsTheSortedGuidebooksAndTheMustSeeSights() {
        MainActivity main = start();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        // The order is asserted as well as the content, so the guidebooks must arrive sorted.
        assertEquals(Arrays.asList("Lakeside Town Guide", "Mountain Town Guide"), titles(home.guidebooksRecyclerView));
        List<?> mustSee = items(home.mustSeeRecyclerView);
        // Six must-see sights, the same six ids MapTest expects the map to get from home.
        assertEquals(6, mustSee.size());
        for (Object sight : mustSee) {
            assertTrue(((Sight) sight).mustSee);
        }
        // The main progress bar must be hidden once home's lists have loaded.
        assertEquals(View.GONE, main.mProgressBar.getVisibility());
    }

    @Test
    public void aFailedGuidebooksLoadShowsTheErrorWhoseOkLoadsHomeAgain() {
        // Filling first and then renaming the guidebook table makes only the guidebook query fail
        // while the other data stays loaded.
        fill();
        database().getWritableDatabase().execSQL("ALTER TABLE guidebook RENAME TO guidebook_away");
        // Built directly instead of with start, because start asserts that the must-see list
        // arrives; controller is left as it was.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layout = main.findViewById(R.id.layout_activity_main);
        // Waits up to 5000 for the Snackbar's action view to appear inside the main layout.
        assertTrue(AppHarness.runUntil(
                () -> layout.findViewById(com.google.android.material.R.id.snackbar_action) != null, 5000));
        TextView message = layout.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView ok = layout.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(main.getString(R.string.error_data_loading_problem), message.getText().toString());
        assertEquals(main.getString(R.string.action_ok), ok.getText().toString());

        // The table is restored before OK is tapped, so the reload that OK starts can succeed; in
        // the other order the error would come back.
        database().getWritableDatabase().execSQL("ALTER TABLE guidebook_away RENAME TO guidebook");
        ok.performClick();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        // Waits for home's guidebook list and its adapter again, since OK loads home anew.
        assertTrue(AppHarness.runUntil(() -> home.guidebooksRecyclerView != null
                && home.guidebooksRecyclerView.getAdapter() != null, 5000));
        assertEquals(Arrays.asList("Lakeside Town Guide", "Mountain Town Guide"), titles(home.guidebooksRecyclerView));
    }

    @Test
    public void eatShowsNationalFoodCityFoodAndEateries() {
        ViewPager pager = pager(open(start(), R.id.menu_drawer_eat));
        // Each tab keeps its own order: national food, city food, then eateries.
        assertEquals(Arrays.asList("Borscht", "Varenyky"), titles(list(page(pager, 0))));
        assertEquals(Arrays.asList("City Cake", "Chicken Cutlet"), titles(list(page(pager, 1))));
        assertEquals(Arrays.asList("Dumpling House", "River Cafe", "Old Town Tavern"), titles(list(page(pager, 2))));
    }

    @Test
    public void sleepShowsThePlacesToSleep() {
        assertEquals(Arrays.asList("Grand Hotel", "Backpackers Hostel"),
                titles(list(open(start(), R.id.menu_drawer_sleep))));
    }

    @Test
    public void funShopAndSeeTabsHoldOnlyTheirTypes() {
        MainActivity main = start();
        // Each row lists the Sight type of each tab of one screen, in tab order, and its length
        // must equal that screen's page count.
        String[][] screens = {
                {"amusement", "concert_hall", "theater", "other"},
                {"market", "shopping_centers"},
                {"street", "monument", "museum", "deck", "excursion", "palace", "park", "religion", "kids", "outside"}};
        int[] menuIds = {R.id.menu_drawer_fun, R.id.menu_drawer_shop, R.id.menu_drawer_see};
        for (int screen = 0; screen < screens.length; screen++) {
            ViewPager pager = pager(open(main, menuIds[screen]));
            assertEquals(screens[screen].length, pager.getAdapter().getCount());
            for (int tab = 0; tab < screens[screen].length; tab++) {
                List<?> places = items(list(page(pager, tab)));
                // In the sample data every tab holds exactly two places; the type string is the
                // failure message.
                assertEquals(screens[screen][tab], 2, places.size());
                for (Object place : places) {
                    assertEquals(screens[screen][tab], ((Sight) place).type);
                }
            }
        }
    }

    @Test
    public void bookmarksShowThePlaceholderWhenEmptyThenTheSavedPlacesRefreshedInOneAdapter() {
        MainActivity main = start();
        BookmarksFragment bookmarks = (BookmarksFragment) open(main, R.id.menu_bookmarks);
        // With no bookmarks, the placeholder becomes visible within 5000 and the list is hidden.
        assertTrue(AppHarness.runUntil(() -> bookmarks.noBookmarksLayout.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, bookmarks.recyclerView.getVisibility());

        // A bookmark row is written straight to the database, and pause then resume makes the
        // screen load its bookmarks again.
        database().getWritableDatabase().execSQL("INSERT INTO bookmark (id) VALUES (?)", new Object[]{"s17"});
        controller.pause().resume();
        RecyclerView list = list(bookmarks);
        assertEquals(Arrays.asList("City History Museum"), titles(list));
        assertEquals(View.GONE, bookmarks.noBookmarksLayout.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        RecyclerView.Adapter<?> adapter = list.getAdapter();
        database().getWritableDatabase().execSQL("INSERT INTO bookmark (id) VALUES (?)", new Object[]{"e01"});
        controller.pause().resume();
        assertTrue(AppHarness.runUntil(() -> items(list).size() == 2, 5000));
        // The second refresh must reuse the same adapter rather than install a new one.
        assertSame(adapter, list.getAdapter());
        // The sight bookmarked first is still listed before the eatery added later.
        assertEquals(Arrays.asList("City History Museum", "Dumpling House"), titles(list));
    }

    /** Fills the database from the sample data the app downloads, then starts MainActivity on its home screen. */
    static MainActivity start() {
        // Filling comes before building the activity so its first load finds the data.
        fill();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        // Callers rely on home's must-see list being loaded, so this waits up to 5000 for its
        // adapter.
        assertTrue(AppHarness.runUntil(() -> home.mustSeeRecyclerView.getAdapter() != null, 5000));
        return main;
    }

    /** Fills the database from the sample data the app downloads. */
    static void fill() {
        // getResult reads the completed snapshot straight from the Task. Each replace returns a
        // boolean, and the && chain stops at the first failure, which then fails the assertion.
        DataSnapshot root = FirebaseDatabase.getInstance().getReference().get().getResult();
        assertTrue(database().replaceSights(read(root.child("data/en/sight"), Sight::fromMap))
                && database().replaceEatSleep(read(root.child("data/en/eat_sleep"), EatItem::fromMap))
                && database().replaceFood(read(root.child("data/en/food"), FoodItem::fromMap))
                && database().replaceGuidebooks(read(root.child("guidebooks"), Guidebook::fromMap)));
    }

    @SuppressWarnings("unchecked")
    private static <T> ArrayList<T> read(DataSnapshot node, BiFunction<String, Map<String, Object>, T> model) {
        ArrayList<T> items = new ArrayList<>();
        for (DataSnapshot item : node.getChildren()) {
            items.add(model.apply(item.getKey(), (Map<String, Object>) item.getValue()));
        }
        return items;
    }

    static AppDatabase database() {
        // The database is reached through App.instance's component, cast to AppComponentImpl to
        // read its database field.
        return ((AppComponentImpl) App.instance.getAppComponent()).database;
    }

    /** Opens a screen as the drawer does and returns it once shown. */
    static Fragment open(MainActivity main, int menuItemId) {
        // onMenuItemOpen is the same path a drawer tap takes; the 50 wait lets the fragment change
        // take effect before the current fragment is read.
        main.onMenuItemOpen(menuItemId);
        AppHarness.runUntil(() -> false, 50);
        return main.getCurrentFragment();
    }

    static ViewPager pager(Fragment tabScreen) {
        // Only tab screens have this pager; on other screens findViewById gives null.
        return tabScreen.getView().findViewById(R.id.view_pager);
    }

    /** Selects a tab as a swipe does and returns its page. */
    static Fragment page(ViewPager pager, int tab) {
        pager.setCurrentItem(tab, false);
        AppHarness.runUntil(() -> false, 50);
        // The page is taken from TabsPagerAdapter.fragments by tab index after the tab is
        // selected, so it is the fragment shown for that tab.
        return ((TabsPagerAdapter) pager.getAdapter()).fragments.get(tab);
    }

    /** The list of a screen or page once its items have arrived. */
    static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Waits up to 5000 for the adapter, which is set only once the items have arrived.
        assertTrue(AppHarness.runUntil(() -> list.getAdapter() != null, 5000));
        return list;
    }

    static List<?> items(RecyclerView list) {
        // Any adapter other than ListItemAdapter makes this cast fail.
        return ((ListItemAdapter) list.getAdapter()).items;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : items(list)) {
            titles.add(((ListItem) item).getTitle());
        }
        return titles;
    }
}
