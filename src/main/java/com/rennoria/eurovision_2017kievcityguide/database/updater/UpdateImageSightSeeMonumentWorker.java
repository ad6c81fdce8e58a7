/*
 * Updates the images for category code 7 through the inherited downloader. The stored version
 * under its own preference key is replaced by the inherited version only after a successful
 * download. Whatever the result, the caller's callback receives it. If the connection check fails,
 * the wrapper is called with false without attempting a download.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import app.guide.core.data.remote.ImageDownloader;
import com.guide.core.domain.callback.ImageCallback;

import com.rennoria.eurovision_2017kievcityguide.App;

public class UpdateImageSightSeeMonumentWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeMonumentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(final ImageCallback callback) {
        ImageDownloader downloader = imageDownloader;
        ImageCallback versionCallback = new ImageCallback() {
            @Override
            public void onComplete(boolean success) {
                // The preference write comes before the caller is notified, so the caller sees the
                // new version already saved when success is true.
                if (success) {
                    PreferenceUtils.putLong(((App) getApplicationContext()).getPreferences().sharedPreferences,
                            "image_sight_see_monument_version", version);
                }
                callback.onComplete(success);
            }
        };
        if (downloader.connectionChecker.isConnected())
            downloader.download((byte) 7, versionCallback);
        else
            versionCallback.onComplete(false);
    }
}
