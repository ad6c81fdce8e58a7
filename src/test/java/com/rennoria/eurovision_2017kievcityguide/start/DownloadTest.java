/*
 * Runs the database and image updater workers by class name through WorkManager and checks the
 * rows, image folders and version preferences they leave. A test can point
 * FirebaseDatabase.FILE_PROPERTY at its own JSON with use; tests that don't are checked against
 * sample(), read from DEFAULT_FILE. tearDown clears that property and restores the default locale
 * so one test's data and language don't leak into the next. Versions are read back under
 * database_<set>_version and image_<set>_version, with the run's VERSION input as the expected
 * value.
 */
package com.rennoria.eurovision_2017kievcityguide.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.database.FirebaseDatabase;
import com.guide.core.data.local.AppDatabase;
import com.guide.core.data.local.RepositoryImpl;
import com.guide.core.data.remote.RemoteDataSource;
import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.AppHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import city.guide.app.interfaces.data.ListItem;

/** The database and image workers, run through WorkManager, and the version rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The seven sight image sets, each with its own worker; sightWorker turns a set name into that
     * worker's class name.
     */
    private static final String[] SIGHT_SETS = {"SightBuy", "SightFun", "SightSeeBuilding",
            "SightSeeEntertainment", "SightSeeMonument", "SightSeeOther", "SightSeeOutdoors"};

    /**
     * The default locale is captured when the test is constructed and restored in tearDown,
     * because one test switches it.
     */
    private final Locale locale = Locale.getDefault();
    private App app;
    private SharedPreferences prefs;
    private AppDatabase database;

    @Before
    public void setUp() {
        AppHarness.installWorkManager();
        app = (App) RuntimeEnvironment.getApplication();
        prefs = app.getPreferences().sharedPreferences;
        // The concrete database is taken from RepositoryImpl so tests can query it and drop a
        // table directly.
        database = ((RepositoryImpl) app.getRepository()).database;
    }

    @After
    public void tearDown() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        Locale.setDefault(locale);
    }

    @Test
    public void databaseWorkersWriteTheRemoteDataAndStoreTheirVersions() throws Exception {
        // org.json's parser accepts unquoted keys and single-quoted strings. The data sits under
        // data.en, with guidebooks at the top level.
        use(new JSONObject("{data:{en:{eat_sleep:{e1:{category:'eat',title:'Eat'}},food:{f1:{type:'city',"
                + "title:'Food'}},sight:{s1:{type:'park',title:'Sight'}}}},guidebooks:{g1:{title:'Guide'}}}"));
        for (String set : new String[]{"Eat", "Food", "Guidebook", "Sight"}) {
            // Every worker gets VERSION 4, so each stored key must read 4 afterwards; the keys use
            // eat_sleep and guidebook where the worker names use Eat and Guidebook.
            assertEquals(WorkInfo.State.SUCCEEDED, run("UpdateDb" + set + "Worker", 4L));
        }
        assertEquals("Eat", titles(database.getEatSleep("eat")));
        assertEquals("Food", titles(database.getFoodByType("city")));
        assertEquals("Guide", titles(database.getGuidebooks()));
        assertEquals("Sight", titles(database.getSightsByTypes(Collections.singletonList("park"))));
        for (String key : new String[]{"eat_sleep", "food", "guidebook", "sight"}) {
            assertEquals(4L, prefs.getLong("database_" + key + "_version", 0L));
        }
    }

    @Test
    public void imageWorkersSaveEachSetInItsFolderAndStoreTheVersions() throws Exception {
        String[] folders = {"guidebooks", "eat_sleep", "food", "sight_buy", "sight_fun", "sight_see_building",
                "sight_see_entertainment", "sight_see_monument", "sight_see_other", "sight_see_outdoors"};
        for (String set : new String[]{"Guidebook", "Eat", "Food"}) {
            assertEquals(WorkInfo.State.SUCCEEDED, run("UpdateImage" + set + "Worker", 2L));
        }
        for (String set : SIGHT_SETS) {
            assertEquals(WorkInfo.State.SUCCEEDED, run(sightWorker(set), 2L));
        }
        for (String folder : folders) {
            // Each folder must hold as many files as the matching array under images in the sample
            // data.
            assertEquals(folder, sample().getJSONObject("images").getJSONArray(folder).length(),
                    new File(app.getImagesPath(), folder).list().length);
        }
        // This list includes the overall image_sight_version, which is set only after all seven
        // sight sets have succeeded.
        for (String key : new String[]{"guidebook", "eat_sleep", "food", "sight"}) {
            assertEquals(2L, prefs.getLong("image_" + key + "_version", 0L));
        }
        // without a connection the four sight workers that check it report false
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (String set : new String[]{"Entertainment", "Monument", "Other", "Outdoors"}) {
            assertEquals(WorkInfo.State.FAILED, run(sightWorker("SightSee" + set), 3L));
            // The failed runs asked for version 3, yet each per-set key keeps the 2 stored by the
            // successful runs.
            assertEquals(2L, prefs.getLong("image_sight_see_" + set.toLowerCase(Locale.ROOT) + "_version", 0L));
        }
    }

    @Test
    public void aMissingOrNonLongVersionGivesZero() throws Exception {
        // Both keys start at 7. A run with no VERSION and a run whose VERSION is the Integer 7
        // must each overwrite it with 0, since Data.getLong returns its default for a missing or
        // non-Long value.
        prefs.edit().putLong("database_guidebook_version", 7L).putLong("image_guidebook_version", 7L).commit();
        assertEquals(WorkInfo.State.SUCCEEDED, run("UpdateDbGuidebookWorker", null));
        assertEquals(WorkInfo.State.SUCCEEDED, run("UpdateImageGuidebookWorker", 7));
        assertEquals(0L, prefs.getLong("database_guidebook_version", -1L));
        assertEquals(0L, prefs.getLong("image_guidebook_version", -1L));
    }

    @Test
    public void aFailedLoadOrWriteLeavesTheStoredVersion() throws Exception {
        JSONObject data = sample();
        // Removing the food data and images and the guidebooks node, then dropping the sight
        // table, makes four workers fail: two on loading, one on the missing node and one on the
        // write.
        data.getJSONObject("data").getJSONObject("en").remove("food");
        data.getJSONObject("images").remove("food");
        data.remove("guidebooks");
        use(data);
        database.getWritableDatabase().execSQL("DROP TABLE sight");
        String[][] cases = {{"database_food_version", "UpdateDbFoodWorker"}, {"image_food_version",
                "UpdateImageFoodWorker"}, {"database_guidebook_version", "UpdateDbGuidebookWorker"},
                {"database_sight_version", "UpdateDbSightWorker"}};
        for (String[] keyAndWorker : cases) {
            // Each key is seeded with 5 and its worker is run with 6; a failure must leave the 5
            // in place.
            prefs.edit().putLong(keyAndWorker[0], 5L).commit();
            assertEquals(keyAndWorker[1], WorkInfo.State.FAILED, run(keyAndWorker[1], 6L));
            assertEquals(5L, prefs.getLong(keyAndWorker[0], 0L));
        }
    }

    @Test
    public void theOverallSightVersionWaitsForAllSevenSets() throws Exception {
        for (String set : SIGHT_SETS) {
            // The overall sight version stays 0 before each of the seven runs, so it appears only
            // after the last set succeeds, and then it equals 8.
            assertEquals(0L, prefs.getLong("image_sight_version", 0L));
            assertEquals(WorkInfo.State.SUCCEEDED, run(sightWorker(set), 8L));
        }
        assertEquals(8L, prefs.getLong("image_sight_version", 0L));
    }

    @Test
    public void anUnknownLanguageFallsBackToEnglish() throws Exception {
        use(new JSONObject("{data:{en:{eat_sleep:{e1:{category:'eat',title:'English'}}},"
                + "uk:{eat_sleep:{e1:{category:'eat',title:'Ukrainian'}}}}}"));
        // With a uk locale, the worker must pick the uk branch of the data.
        Locale.setDefault(new Locale("uk"));
        run("UpdateDbEatWorker", 1L);
        assertEquals("Ukrainian", titles(database.getEatSleep("eat")));
        Locale.setDefault(new Locale("xx"));
        // Cleared so the next run builds a source under the xx locale instead of possibly reusing
        // the one made under uk. Because xx has no branch, the English title is expected.
        RemoteDataSource.instance = null;
        run("UpdateDbEatWorker", 1L);
        assertEquals("English", titles(database.getEatSleep("eat")));
    }

    static JSONObject sample() throws Exception {
        // Reads the whole default data file as UTF-8, for tests that did not call use.
        return new JSONObject(new String(Files.readAllBytes(Paths.get(FirebaseDatabase.DEFAULT_FILE)), "UTF-8"));
    }

    /** Points the Firebase stand-in at a file holding data. */
    static void use(JSONObject data) throws Exception {
        // Each call writes a new temporary file, so earlier data files stay untouched.
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes("UTF-8"));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.toString());
    }

    private static String titles(List<? extends ListItem> items) {
        // Titles joined by commas; a single item gives just its title, and an empty list gives "".
        return items.stream().map(ListItem::getTitle).collect(Collectors.joining(","));
    }

    private static String sightWorker(String set) {
        // The Outdoors worker's class name ends in "Workers": SightSeeOutdoors gives
        // UpdateImageSightSeeOutdoorsWorkers, while SightBuy gives UpdateImageSightBuyWorker.
        return "UpdateImage" + set + (set.endsWith("Outdoors") ? "Workers" : "Worker");
    }

    /** Runs one worker with the input VERSION = version (none when null); its final state. */
    @SuppressWarnings("unchecked")
    private WorkInfo.State run(String worker, Object version) throws Exception {
        Data.Builder input = new Data.Builder();
        if (version != null) {
            // putAll keeps the value's runtime type, which is how an Integer VERSION is passed;
            // putLong would always store a Long.
            input.putAll(Collections.singletonMap("VERSION", version));
        }
        // The worker class is loaded by name from the updater package; an unknown name fails with
        // ClassNotFoundException.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder((Class<? extends ListenableWorker>) Class.forName(
                "com.rennoria.eurovision_2017kievcityguide.database.updater." + worker)).setInputData(input.build()).build();
        WorkManager.getInstance(app).enqueue(request);
        // Polls for up to 30000 ms. Each pass lets the harness run for 20 ms with a condition that
        // never holds, then reads the WorkInfo; SUCCEEDED, FAILED and CANCELLED all count as
        // finished.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            AppHarness.runUntil(() -> false, 20);
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) {
                return info.getState();
            }
        }
        throw new AssertionError(worker + " did not finish");
    }
}
