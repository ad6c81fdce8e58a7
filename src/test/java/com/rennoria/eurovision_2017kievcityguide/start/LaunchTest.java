/*
 * Robolectric tests of the app's start path, steered through the shadowed active network and the
 * stored version preferences. LaunchActivity opens NoInternetActivity when there is no network.
 * When something is out of date it opens LoadingDatabaseActivity with per-category update flags
 * and the actual versions, and otherwise it opens MainActivity. launchApp starts LaunchActivity
 * and waits for whatever it starts next, so each launch decision is read as an Intent, while icon
 * and text read the loading screen. setUp keeps the active network before any test replaces it, so
 * a test can set null and then give the connection back.
 */
package com.rennoria.eurovision_2017kievcityguide.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.google.firebase.database.FirebaseDatabase;
import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.AppHarness;
import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.activities.LaunchActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.LoadingDatabaseActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;
import com.rennoria.eurovision_2017kievcityguide.activities.NoInternetActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

/** The start: launch decision, loading screen, its failure state and the no-internet screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * A database version and an image version for each of four categories; the tests write all
     * eight and expect the launch to report an actual version under each one.
     */
    private static final String[] KEYS = {"database_eat_sleep_version", "database_food_version",
            "database_guidebook_version", "database_sight_version", "image_eat_sleep_version", "image_food_version",
            "image_guidebook_version", "image_sight_version"};

    private App app;
    private SharedPreferences prefs;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() {
        AppHarness.installWorkManager();
        app = (App) RuntimeEnvironment.getApplication();
        prefs = app.getPreferences().sharedPreferences;
        connectivity = app.getSystemService(ConnectivityManager.class);
        network = connectivity.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so this one is cleared after every test instead
        // of leaking into the next.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    @Test
    public void launchCountsTheStartAndOpensNoInternetOrTheLoadingScreenWithTheOutOfDateFlags() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(NoInternetActivity.class.getName(), launchApp().getComponent().getClassName());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        for (String key : KEYS) {
            // Food is stored at 0 and the other seven keys at 1; the launch reports 1 for every
            // key, so only food differs, giving seven false flags and UPDATE_STATUS_DB_FOOD true.
            prefs.edit().putLong(key, key.equals("database_food_version") ? 0L : 1L).commit();
        }
        Intent loading = launchApp();
        assertEquals(LoadingDatabaseActivity.class.getName(), loading.getComponent().getClassName());
        HashMap<?, ?> statuses = (HashMap<?, ?>) loading.getSerializableExtra("BUNDLE_UPDATE_STATUSES");
        HashMap<?, ?> versions = (HashMap<?, ?>) loading.getSerializableExtra("BUNDLE_ACTUAL_VERSIONS");
        assertEquals(7, Collections.frequency(statuses.values(), false));
        assertEquals(true, statuses.get("UPDATE_STATUS_DB_FOOD"));
        for (String key : KEYS) {
            assertEquals(key, 1L, versions.get(key));
        }
        // Both launches in this test, the no-internet one and the loading one, counted a start, so
        // start_number is 2.
        assertEquals(2, app.getSettings().preferences.getInt("start_number", 0));
    }

    @Test
    public void loadingScreenLoadsWhatIsOutOfDateShowsEveryRowDoneThenOpensMain() throws Exception {
        // Food is stored at the version the launch reports, 1, so it is current: no food worker is
        // queued and its row shows done at once while the other categories load.
        prefs.edit().putLong("database_food_version", 1L).commit();
        LoadingDatabaseActivity loading = AppHarness.launch(launchApp());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification 2020 is shown while loading runs; the check after MainActivity opens
        // expects it to be gone.
        assertNotNull(shadowOf(notifications).getNotification(2020));
        assertEquals(app.getString(R.string.activity_loading_database_text_view_loading_msg), text(loading));
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(
                "com.rennoria.eurovision_2017kievcityguide.database.updater.UpdateDbFoodWorker").get().isEmpty());
        assertEquals(R.drawable.ic_done, icon(loading.resultFoodDb));

        // Waits for the loading screen to start MainActivity; by then all nine rows, resultOther
        // included, show ic_done.
        assertEquals(MainActivity.class.getName(), waitForNext().getComponent().getClassName());
        for (ImageView row : new ImageView[]{loading.resultEatDb, loading.resultFoodDb, loading.resultGuidebookDb,
                loading.resultSightDb, loading.resultEatImage, loading.resultFoodImage, loading.resultGuidebookImage,
                loading.resultSightImage, loading.resultOther}) {
            assertEquals(R.drawable.ic_done, icon(row));
        }
        assertEquals(app.getString(R.string.activity_loading_database_text_view_starting_msg), text(loading));
        assertNull(shadowOf(notifications).getNotification(2020));
        // a second start with nothing changed goes straight to MainActivity
        assertEquals(MainActivity.class.getName(), launchApp().getComponent().getClassName());
    }

    @Test
    public void aCategoryThatCannotBeLoadedShowsTheErrorAndTheRestartAction() throws Exception {
        // The sample data with the English food database and the sight_fun images taken out, so
        // those two categories cannot be loaded.
        JSONObject data = DownloadTest.sample();
        data.getJSONObject("data").getJSONObject("en").remove("food");
        data.getJSONObject("images").remove("sight_fun");
        DownloadTest.use(data);

        LoadingDatabaseActivity loading = AppHarness.launch(launchApp());
        // Rows finish in their own time, so the test polls until both the food database row and
        // the sight image row show ic_error.
        assertTrue(AppHarness.runUntil(() -> icon(loading.resultFoodDb) == R.drawable.ic_error
                && icon(loading.resultSightImage) == R.drawable.ic_error, 60000));
        assertEquals(app.getString(R.string.activity_loading_database_text_view_error_msg), text(loading));
        assertEquals(R.drawable.ic_error, icon(loading.resultOther));
        // On failure the loading notification is also gone, even though loading never finished.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2020));
        assertEquals(app.getString(R.string.error_restart_app), ((TextView) loading.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());

        // The snackbar's action leads back to LaunchActivity, and a cancel-all time above 0 shows
        // that WorkManager's work was cancelled.
        loading.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(LaunchActivity.class.getName(), waitForNext().getComponent().getClassName());
        assertTrue(WorkManager.getInstance(app).getLastCancelAllTimeMillis().get() > 0);
    }

    @Test
    public void noInternetScreenTriesAgainOnlyWithANetwork() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NoInternetActivity screen = AppHarness.launch(new Intent(app, NoInternetActivity.class));
        // Without a network the button only shows the no-internet toast and starts nothing.
        screen.findViewById(R.id.button_try_again).performClick();
        assertEquals(app.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.nextStarted());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With a network the same button starts LaunchActivity again and finishes this screen.
        screen.findViewById(R.id.button_try_again).performClick();
        assertEquals(LaunchActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oneDifferingVersionPairIsAMismatch() {
        LoadingDatabaseActivity loading = AppHarness.launch(new Intent(app, LoadingDatabaseActivity.class));
        // actualVersions is set directly instead of coming from a launch, so both sides of every
        // pair are known: all eight at 3, then each stored key in turn raised to 4.
        loading.actualVersions = new HashMap<>();
        for (String key : KEYS) {
            loading.actualVersions.put(key, 3L);
            prefs.edit().putLong(key, 3L).commit();
        }
        assertFalse(loading.hasVersionMismatch());
        for (String key : KEYS) {
            prefs.edit().putLong(key, 4L).commit();
            // Each pass changes one key only and puts it back to 3, so any single differing pair
            // is enough, for example database_eat_sleep_version 4 against 3.
            assertTrue(key, loading.hasVersionMismatch());
            prefs.edit().putLong(key, 3L).commit();
        }
        // Sight images are current by their own stored version, whatever the sight database's is.
        prefs.edit().putLong("database_sight_version", 4L).commit();
        assertTrue(LoadingDatabaseActivity.isImageSightCurrent(loading));
        // Stored image_sight_version 4 against the actual 3 is what makes sight images out of
        // date.
        prefs.edit().putLong("image_sight_version", 4L).commit();
        assertFalse(LoadingDatabaseActivity.isImageSightCurrent(loading));
    }

    private Intent launchApp() {
        AppHarness.launch(new Intent(app, LaunchActivity.class));
        return waitForNext();
    }

    private static Intent waitForNext() {
        // A one-element array because the lambda may only capture effectively final locals; the
        // condition stores each polled intent and stops at the first non-null one.
        final Intent[] next = new Intent[1];
        assertTrue(AppHarness.runUntil(() -> (next[0] = AppHarness.nextStarted()) != null, 60000));
        return next[0];
    }

    /** The drawable a result row shows, 0 while it is hidden. */
    private static int icon(ImageView view) {
        // Hidden rows and rows without a drawable both give 0; otherwise Robolectric's shadow
        // gives the resource id the drawable was created from, for example R.drawable.ic_done.
        return view.getVisibility() != ImageView.VISIBLE || view.getDrawable() == null ? 0
                : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(LoadingDatabaseActivity loading) {
        return loading.mainMsgView.getText().toString();
    }
}
