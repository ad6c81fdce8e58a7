/*
 * Updates the images for category code 8. A wrapping callback records the inherited version in
 * shared preferences when the download succeeds, then hands the result on to the caller's
 * callback. The connection is checked first; when offline, the wrapper receives false directly and
 * no version is saved.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import app.guide.core.data.remote.ImageDownloader;
import com.guide.core.domain.callback.ImageCallback;

import com.rennoria.eurovision_2017kievcityguide.App;

public class UpdateImageSightSeeOtherWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeOtherWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(final ImageCallback callback) {
        ImageDownloader downloader = imageDownloader;
        ImageCallback versionCallback = new ImageCallback() {
            @Override
            public void onComplete(boolean success) {
                // Only a true result reaches the write, so the key keeps its old value after any
                // failed or skipped download.
                if (success) {
                    PreferenceUtils.putLong(((App) getApplicationContext()).getPreferences().sharedPreferences,
                            "image_sight_see_other_version", version);
                }
                callback.onComplete(success);
            }
        };
        if (downloader.connectionChecker.isConnected())
            downloader.download((byte) 8, versionCallback);
        else
            versionCallback.onComplete(false);
    }
}
