/*
 * Wraps the app's private SharedPreferences file, opened once at construction and reused for every
 * read. The stored sight data version is its only exposed value, read as a long.
 */
package com.guide.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file ("app_preferences"): the stored data and image versions.
 */
public class AppPreferences {

    public static final String FILE_NAME = "app_preferences";

    public final SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the version of the stored sights, 0 when none are stored
     */
    public long getDatabaseSightVersion() {
        // The 0L default is what a fresh install reads, since the key is absent until something
        // writes it.
        return sharedPreferences.getLong("database_sight_version", 0L);
    }
}
