/*
 * Writes a single long preference; apply() updates memory at once and writes to disk in the
 * background, so a disk failure is not reported.
 */
package app.shared.utils.prefs;

import android.content.SharedPreferences;

/**
 * Small helpers for writing preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * Stores one long value (asynchronously, with apply()).
     */
    public static void putLong(SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
