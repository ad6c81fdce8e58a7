/*
 * Runs one image-category update: it asks the inherited image downloader to fetch category code 6
 * and passes in a wrapping callback. The wrapper writes the inherited version number to the app's
 * shared preferences only when the download succeeds. It then forwards the same result to the
 * caller's callback. With no connection, nothing is downloaded and the caller is told false
 * straight away.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import app.guide.core.data.remote.ImageDownloader;
import com.guide.core.domain.callback.ImageCallback;

import com.rennoria.eurovision_2017kievcityguide.App;

public class UpdateImageSightSeeEntertainmentWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeEntertainmentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(final ImageCallback callback) {
        ImageDownloader downloader = imageDownloader;
        ImageCallback versionCallback = new ImageCallback() {
            @Override
            public void onComplete(boolean success) {
                // Skipping the write on failure keeps the previously stored version, so a failed
                // fetch is not recorded as current.
                if (success) {
                    PreferenceUtils.putLong(((App) getApplicationContext()).getPreferences().sharedPreferences,
                            "image_sight_see_entertainment_version", version);
                }
                callback.onComplete(success);
            }
        };
        // The offline branch reuses the wrapper, which leaves the stored version untouched because
        // success is false.
        if (downloader.connectionChecker.isConnected())
            downloader.download((byte) 6, versionCallback);
        else
            versionCallback.onComplete(false);
    }
}
