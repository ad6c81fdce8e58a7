/*
 * Downloads the buy sight images with byte value 3 after preparing the sight directories. On
 * success it stores image_sight_buy_version so the base class can include this category in its
 * overall sight check.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import com.guide.core.data.AppPreferences;
import com.guide.core.domain.callback.ImageCallback;
import com.rennoria.eurovision_2017kievcityguide.App;

public class UpdateImageSightBuyWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightBuyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(ImageCallback callback) {
        // Saves the category key before forwarding; the base class's roll-up check relies on this
        // order.
        ImageCallback downloadCallback = new ImageCallback() {
            @Override
            public void onComplete(boolean result) {
                if (result) {
                    AppPreferences preferences = ((App) getApplicationContext()).getPreferences();
                    PreferenceUtils.putLong(preferences.sharedPreferences, "image_sight_buy_version", version);
                }
                callback.onComplete(result);
            }
        };
        // Prepares all sight directories at once instead of a single category folder; on failure
        // the job reports false without downloading.
        if (imageDownloader.storage.prepareSightDirectories()) {
            imageDownloader.download((byte) 3, downloadCallback);
        } else {
            downloadCallback.onComplete(false);
        }
    }

}
