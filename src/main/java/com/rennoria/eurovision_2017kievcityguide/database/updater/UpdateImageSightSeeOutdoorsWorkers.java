/*
 * Updates the images for category code 9 with the inherited downloader. After a successful
 * download the inherited version is saved under this category's preference key, and the outcome is
 * then forwarded to the caller's callback. When the connection check reports no network, the same
 * wrapper runs with false and nothing is downloaded or saved.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import app.guide.core.data.remote.ImageDownloader;
import com.guide.core.domain.callback.ImageCallback;

import com.rennoria.eurovision_2017kievcityguide.App;

public class UpdateImageSightSeeOutdoorsWorkers extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeOutdoorsWorkers(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(final ImageCallback callback) {
        ImageDownloader downloader = imageDownloader;
        ImageCallback versionCallback = new ImageCallback() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    PreferenceUtils.putLong(((App) getApplicationContext()).getPreferences().sharedPreferences,
                            "image_sight_see_outdoors_version", version);
                }
                callback.onComplete(success);
            }
        };
        // Both branches end in the wrapper, so the caller's callback is reached on the offline
        // path as well.
        if (downloader.connectionChecker.isConnected())
            downloader.download((byte) 9, versionCallback);
        else
            versionCallback.onComplete(false);
    }
}
