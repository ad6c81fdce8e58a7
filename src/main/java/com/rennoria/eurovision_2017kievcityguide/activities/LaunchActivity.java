/*
 * Runs once per launch. onCreate records the start, then either leaves for NoInternetActivity at
 * once or issues a single read of "versions", whose answer arrives in onVersionsLoaded. The static
 * helpers hold the whole decision, so they work with any snapshot and preferences. Every path ends
 * in finish, so the launcher does not stay on the back stack.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.HashMap;

/**
 * The launcher. Counts the start, then compares the versions stored on the device with the
 * actual ones of the remote node "versions": opens MainActivity when all are current, else
 * LoadingDatabaseActivity with one update flag per version. Without a network, or when the
 * versions can't be read, it opens NoInternetActivity. Shows no layout of its own.
 */
public class LaunchActivity extends BaseActivity {

    /**
     * The version keys, both in the preferences and in the remote node "versions".
     */
    private static final String[] VERSION_KEYS = {
            "database_eat_sleep_version",
            "database_food_version",
            "database_guidebook_version",
            "database_sight_version",
            "image_eat_sleep_version",
            "image_food_version",
            "image_guidebook_version",
            "image_sight_version"
    };

    /**
     * The update flags LoadingDatabaseActivity reads, in the order of VERSION_KEYS.
     */
    private static final String[] STATUS_KEYS = {
            "UPDATE_STATUS_DB_EAT",
            "UPDATE_STATUS_DB_FOOD",
            "UPDATE_STATUS_DB_GUIDEBOOK",
            "UPDATE_STATUS_DB_SIGHT",
            "UPDATE_STATUS_IMAGE_EAT",
            "UPDATE_STATUS_IMAGE_FOOD",
            "UPDATE_STATUS_IMAGE_GUIDEBOOK",
            "UPDATE_STATUS_IMAGE_SIGHT"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // count the start
        SharedPreferences settings = ((App) getApplicationContext()).getSettings().preferences;
        // Read, add one, write back: the first start stores 1, and apply writes in the background.
        settings.edit().putInt("start_number", settings.getInt("start_number", 0) + 1).apply();

        // Offline, the database is not asked at all, and finish removes the launcher so Back does
        // not return to it.
        if (!isNetworkAvailable()) {
            openActivity(this, NoInternetActivity.class);
            finish();
            return;
        }
        // The listener runs on the main thread because it starts activities and finishes this one.
        FirebaseDatabase.getInstance().getReference().child("versions").get()
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, this::onVersionsLoaded);
    }

    private void onVersionsLoaded(Task<DataSnapshot> task) {
        // isSuccessful is checked first because getResult on a failed task throws instead of
        // returning.
        if (!task.isSuccessful() || task.getResult() == null) {
            openActivity(this, NoInternetActivity.class);
            finish();
            return;
        }
        HashMap<String, Long> versions = readVersions(task.getResult());
        HashMap<String, Boolean> statuses = getUpdateStatuses(
                ((App) getApplicationContext()).getPreferences().sharedPreferences, versions);
        // One true flag is enough: if only image_food_version changed from 3 to 4, all eight flags
        // are sent, one of them true.
        if (statuses.containsValue(true)) {
            startActivity(LoadingDatabaseActivity.createStartIntent(this, statuses, versions));
        } else {
            openActivity(this, MainActivity.class);
        }
        finish();
    }

    /**
     * The actual version of every key of VERSION_KEYS; a missing or non-Long value gives 0.
     */
    public static HashMap<String, Long> readVersions(DataSnapshot versionsNode) {
        HashMap<String, Long> versions = new HashMap<>();
        for (String key : VERSION_KEYS) {
            Object value = versionsNode.child(key).getValue();
            // Whole numbers come back from the database as Long; a value stored as a string or
            // with decimals also gives 0.
            versions.put(key, value instanceof Long ? (Long) value : 0L);
        }
        return versions;
    }

    /**
     * One flag per STATUS_KEYS entry: true where the stored version (0 when never written)
     * differs from the actual one.
     */
    public static HashMap<String, Boolean> getUpdateStatuses(SharedPreferences preferences,
                                                            HashMap<String, Long> versions) {
        HashMap<String, Boolean> statuses = new HashMap<>();
        for (int i = 0; i < VERSION_KEYS.length; i++) {
            // versions must hold every key, as readVersions makes sure, because the Long is
            // unboxed for the compare. A stored 3 against an actual 4 gives true; a key never
            // written locally and missing remotely is 0 against 0, so false.
            statuses.put(STATUS_KEYS[i], preferences.getLong(VERSION_KEYS[i], 0L) != versions.get(VERSION_KEYS[i]));
        }
        return statuses;
    }
}
