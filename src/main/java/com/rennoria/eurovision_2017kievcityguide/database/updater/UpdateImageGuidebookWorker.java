/*
 * Downloads the guidebook images. It prepares the guidebooks folder under the storage root, starts
 * the download with byte value 0, and records image_guidebook_version only after a successful
 * download.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import com.guide.core.data.AppPreferences;
import com.guide.core.data.remote.ImageStorage;
import com.guide.core.domain.callback.ImageCallback;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.io.File;

public class UpdateImageGuidebookWorker extends UpdateImageBaseWorker {

    public UpdateImageGuidebookWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(ImageCallback callback) {
        // Wraps the base worker's callback so the version is stored before the outcome is
        // forwarded.
        ImageCallback downloadCallback = new ImageCallback() {
            @Override
            public void onComplete(boolean result) {
                if (result) {
                    AppPreferences preferences = ((App) getApplicationContext()).getPreferences();
                    PreferenceUtils.putLong(preferences.sharedPreferences, "image_guidebook_version", version);
                }
                callback.onComplete(result);
            }
        };
        ImageStorage storage = imageDownloader.storage;
        // The folder is <root>/guidebooks; if it cannot be prepared, the job reports false without
        // downloading.
        if (storage.prepareDirectory(new File(storage.rootPath.concat(File.separator).concat("guidebooks")))) {
            imageDownloader.download((byte) 0, downloadCallback);
        } else {
            downloadCallback.onComplete(false);
        }
    }

}
