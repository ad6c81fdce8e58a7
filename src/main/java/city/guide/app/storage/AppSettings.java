/*
 * Opens the private preference file named by AppPreferences.FILE_NAME and exposes it for these
 * settings; writing to it changes the values AppPreferences reads from that file.
 */
package city.guide.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.guide.core.data.AppPreferences;

/**
 * The user settings ("start_number", "free_ads"), kept in the same file as AppPreferences.
 */
public class AppSettings {

    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(AppPreferences.FILE_NAME, Context.MODE_PRIVATE);
    }
}
