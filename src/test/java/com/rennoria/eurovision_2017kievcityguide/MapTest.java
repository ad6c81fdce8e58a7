/*
 * Tests of MapActivity on the sample data: the map item on each MainActivity screen, the markers,
 * camera, selection and the other-map item, and show on map from the sight page and the eatery
 * dialog. Some tests tap menu_map on MainActivity screens; others build MapActivity directly with
 * open, which passes places through MapActivity.createIntent. assertMapOpenedWith takes the next
 * started intent, checks that it targets MapActivity and compares the sorted ids in
 * App.instance.mapPlaces with a space-separated string. The map helper gives the object from
 * SupportMapFragment.getMap, used for markers, camera and clicks.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MapActivity;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.EatFullScreenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.guide.core.data.model.Place;
import c.b.b.b.i.a_2;
import c.b.b.b.i.h.b_2;
import city.guide.app.models.EatItem;
import city.guide.app.models.Sight;

/** The map on the sample data: the map item of each screen, markers, camera and selection, show on map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void mapItemOpensTheMapWithThePlacesOfTheScreenShown() {
        MainActivity main = start();
        // Each row pairs a drawer menu id, 0 meaning stay on home, with the sorted ids the map
        // must get; the bookmarks row matches the two bookmarks that start inserts.
        Object[][] screens = {
                {0, "s14 s15 s17 s19 s25 s31"},
                {R.id.menu_drawer_sleep, "h01 h02"},
                {R.id.menu_drawer_eat, "e01 e02 e03"},
                {R.id.menu_drawer_fun, "s01 s02 s03 s04 s05 s06 s07 s08"},
                {R.id.menu_drawer_shop, "s11 s12"},
                {R.id.menu_bookmarks, "e01 s17"},
                {R.id.menu_drawer_see, "s13 s14 s15 s16 s17 s18 s19 s20 s23 s24 s25 s26 s27 s28 s29 s30 s31 s32"}};
        for (Object[] screen : screens) {
            if ((int) screen[0] != 0) {
                main.onMenuItemOpen((int) screen[0]);
                AppHarness.runUntil(() -> false, 50);
            }
            // The item is taken before the click so its enabled state can be checked both while
            // loading and afterwards.
            MenuItem item = SightTest.menu(main).findItem(R.id.menu_map);
            main.findViewById(R.id.menu_map).performClick();
            // Only the fun screen is checked mid-load: right after the click the item is disabled
            // and the horizontal progress bar is shown; once the map has opened, every screen must
            // have the item enabled and the bar hidden.
            if ((int) screen[0] == R.id.menu_drawer_fun) {
                assertFalse(item.isEnabled());
                assertEquals(View.VISIBLE, main.mProgressBarHorizon.getVisibility());
            }
            assertMapOpenedWith((String) screen[1]);
            assertTrue(item.isEnabled());
            assertEquals(View.GONE, main.mProgressBarHorizon.getVisibility());
        }
    }

    @Test
    public void markersSelectionAndTheOtherMapApp() {
        List<Sight> places = Arrays.asList(SightTest.sample("s01"), SightTest.sample("s02"));
        MapActivity activity = open(new ArrayList<Place>(places)).get();
        a_2 map = map(activity);
        List<b_2> markers = map.getMarkers();
        assertEquals(2, markers.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(places.get(i).title, markers.get(i).getTitle());
            assertEquals(places.get(i).address, markers.get(i).getSnippet());
            // Each marker's tag is its index in the list of places passed in.
            assertEquals(i, markers.get(i).getTag());
            // The position is formatted to four decimals so it can be compared with the stored
            // coordinates string.
            assertEquals(places.get(i).coordinates, text(markers.get(i).getPosition()));
        }
        // With two places the camera sits on the default coordinates at zoom 11, not on either
        // place.
        assertCamera(activity.getString(R.string.gps_default_coordinates), 11f, map);
        // With no marker selected the other-map item is hidden, so click returns false.
        assertFalse(SightTest.click(activity, R.id.menu_other_map));

        // Selecting the second marker brings the item back: with no map app installed it shows a
        // toast, and once one is installed it opens the geo URI of that place, index 1.
        map.clickMarker(markers.get(1));
        AppHarness.runUntil(() -> false, 50);
        assertTrue(SightTest.click(activity, R.id.menu_other_map));
        assertEquals(activity.getString(R.string.error_map_not_installed), ShadowToast.getTextOfLatestToast());
        SightTest.installMapApp(activity, places.get(1).coordinates);
        assertTrue(SightTest.click(activity, R.id.menu_other_map));
        SightTest.assertStarted(Intent.ACTION_VIEW, "geo:0,0?q=" + places.get(1).coordinates);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The home button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showOnMapFromTheSightPageAndTheEateryDialogOpensTheMapWithThatPlace() {
        // The sight page builds its map intent alone; the eatery dialog, though, needs a started
        // MainActivity to host it and a filled database to read e02 from.
        assertTrue(SightTest.click(SightTest.open(SightTest.sample("s17")), R.id.menu_show_on_map));
        assertMapOpenedWith("s17");
        MainActivity main = start();
        EatFullScreenDialog dialog = EatFullScreenDialog.newInstance(main.getSupportFragmentManager(),
                ListsTest.database().getEatSleepByIds(Arrays.asList("e02")).get(0));
        AppHarness.runUntil(() -> false, 50);
        dialog.mapGroup.performClick();
        assertMapOpenedWith("e02");
    }

    @Test
    public void onePlaceIsCentredAtZoom17AndNoPlacesShowTheDefaultCoordinates() {
        Sight sight = SightTest.sample("s17");
        // A single place centres the camera on it at zoom 17; an empty list falls back to the
        // default coordinates at zoom 11, with no markers.
        assertCamera(sight.coordinates, 17f, map(open(new ArrayList<Place>(Arrays.asList(sight))).get()));
        MapActivity empty = open(new ArrayList<Place>()).get();
        assertCamera(empty.getString(R.string.gps_default_coordinates), 11f, map(empty));
        assertTrue(map(empty).getMarkers().isEmpty());
    }

    @Test
    public void selectingThenClickingTheMapHidesTheOtherMapItem() {
        MapActivity activity = open(new ArrayList<Place>(Arrays.asList(SightTest.sample("s01")))).get();
        a_2 map = map(activity);
        map.clickMarker(map.getMarkers().get(0));
        AppHarness.runUntil(() -> false, 50);
        assertTrue(SightTest.menu(activity).findItem(R.id.menu_other_map).isVisible());
        // A tap on any point of the map clears the selection, which hides the other-map item
        // again.
        map.clickMap(new LatLng(50.0, 30.0));
        AppHarness.runUntil(() -> false, 50);
        assertFalse(SightTest.menu(activity).findItem(R.id.menu_other_map).isVisible());
    }

    @Test
    public void aRecreatedMapKeepsItsPlaces() {
        ActivityController<MapActivity> controller =
                open(new ArrayList<Place>(Arrays.asList(SightTest.sample("s01"), SightTest.sample("s02"))));
        // After recreate, the markers are built again with the same places in the same order, so
        // the second marker is s02's title.
        controller.recreate();
        List<b_2> markers = map(controller.get()).getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Carousel Garden", markers.get(1).getTitle());
    }

    private static ActivityController<MapActivity> open(ArrayList<Place> places) {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                MapActivity.createIntent(App.instance, places)).setup();
        // The condition is never true, so this only waits out 50 while setup's work runs.
        AppHarness.runUntil(() -> false, 50);
        return controller;
    }

    private static a_2 map(MapActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_view)).getMap();
    }

    private static void assertCamera(String coordinates, float zoom, a_2 map) {
        assertEquals(coordinates, text(map.getCameraTarget()));
        // A delta of 0 requires the zoom to match exactly.
        assertEquals(zoom, map.getCameraZoom(), 0f);
    }

    private static String text(LatLng position) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, e.g.
        // latitude 50.45 and longitude 30.5 become "50.4500,30.5000".
        return String.format(Locale.ROOT, "%.4f,%.4f", position.latitude, position.longitude);
    }

    private static void assertMapOpenedWith(String ids) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        // The map may start only after loading finishes, as on the fun screen, so this waits up to
        // 5000 for an intent.
        assertTrue(AppHarness.runUntil(() -> (next[0] = AppHarness.nextStarted()) != null, 5000));
        assertEquals(MapActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(ids, ids(App.instance.mapPlaces));
    }

    private static String ids(List<Place> places) {
        // Sorting the ids makes the comparison ignore the order of mapPlaces; any place that is
        // not a Sight is cast to EatItem.
        return places.stream().map(place -> place instanceof Sight ? ((Sight) place).id : ((EatItem) place).id)
                .sorted().collect(Collectors.joining(" "));
    }

    /** Bookmarks two places, then starts MainActivity on home as ListsTest does. */
    private static MainActivity start() {
        // The bookmarks are written before start so the bookmarks screen lists them; the "e01 s17"
        // row of the first test depends on them.
        ListsTest.database().getWritableDatabase().execSQL("INSERT INTO bookmark (id) VALUES (?), (?)",
                new Object[]{"s17", "e01"});
        return ListsTest.start();
    }
}
