/*
 * Base for the sight image jobs, which add a roll-up step to the usual download flow. Each
 * subclass saves its own category version before forwarding success. doWork then compares the
 * seven sight category versions with this job's version and, when all match, also stores
 * image_sight_version. Whichever category job finishes last for a given version therefore writes
 * the overall key, whatever order the jobs run in.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.shared.utils.prefs.PreferenceUtils;
import com.guide.core.data.AppPreferences;
import com.guide.core.domain.callback.ImageCallback;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.concurrent.CountDownLatch;

public abstract class UpdateImageSightBaseWorker extends UpdateImageBaseWorker {

    public UpdateImageSightBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Result[] results = {new Result.Retry()};
        final CountDownLatch latch = new CountDownLatch(1);
        runUpdate(new ImageCallback() {
            @Override
            public void onComplete(boolean result) {
                // By the time this runs, the subclass wrapper has already stored its own category
                // key, so the check below counts this category.
                if (result) {
                    // The overall sight version is stored only once every sight category is up to date
                    if (isSightVersionCurrent()) {
                        AppPreferences preferences = ((App) getApplicationContext()).getPreferences();
                        PreferenceUtils.putLong(preferences.sharedPreferences, "image_sight_version", version);
                    }
                    // Success depends only on the download result, whether or not the overall key
                    // was written.
                    results[0] = new Result.Success();
                } else {
                    results[0] = new Result.Failure();
                }
                latch.countDown();
            }
        });
        try {
            // Blocks the worker thread until the download callback fires; an interrupt yields
            // Failure.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            results[0] = new Result.Failure();
            latch.countDown();
        }
        return results[0];
    }

    /**
     * Reads each of the seven category keys with a default of 0 and compares each with version.
     * With version 5 and every key at 5 except outdoors at 4, it returns false. A job whose
     * version is 0 treats keys that were never written as current.
     */
    public final boolean isSightVersionCurrent() {
        long imageSightBuyVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_buy_version", 0L);
        long imageSightFunVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_fun_version", 0L);
        long imageSightSeeBuildingVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_see_building_version", 0L);
        long imageSightSeeEntertainmentVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_see_entertainment_version", 0L);
        long imageSightSeeMonumentVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_see_monument_version", 0L);
        long imageSightSeeOtherVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_see_other_version", 0L);
        long imageSightSeeOutdoorsVersion = ((App) getApplicationContext()).getPreferences().sharedPreferences.getLong("image_sight_see_outdoors_version", 0L);
        return imageSightBuyVersion == version &&
                imageSightFunVersion == version &&
                imageSightSeeBuildingVersion == version &&
                imageSightSeeEntertainmentVersion == version &&
                imageSightSeeMonumentVersion == version &&
                imageSightSeeOtherVersion == version &&
                imageSightSeeOutdoorsVersion == version;
    }

}
