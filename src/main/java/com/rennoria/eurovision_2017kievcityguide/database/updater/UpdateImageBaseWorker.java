/*
 * Base for WorkManager jobs that download one category of images into local storage. The
 * constructor gets or creates the process-wide ImageStorage rooted at the app's images path and
 * the shared ImageDownloader over it, each under its class lock, and reads the target version from
 * the input data. doWork passes a one-shot callback to runUpdate and waits on a latch, mapping
 * true to Success and false to Failure.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.guide.core.data.remote.ImageDownloader;
import com.guide.core.data.remote.ImageStorage;
import com.guide.core.domain.callback.ImageCallback;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.concurrent.CountDownLatch;

public abstract class UpdateImageBaseWorker extends Worker {

    public final ImageDownloader imageDownloader;
    public final long version;

    public UpdateImageBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        String imagesPath = ((App) getApplicationContext()).getImagesPath();
        ImageStorage storage;
        // The storage singleton is resolved first, so a newly created downloader wraps the shared
        // storage; a downloader that already exists keeps the storage it was built with.
        synchronized (ImageStorage.class) {
            if (ImageStorage.instance == null) {
                ImageStorage.instance = new ImageStorage(imagesPath);
            }
            storage = ImageStorage.instance;
        }
        ImageDownloader downloader;
        synchronized (ImageDownloader.class) {
            if (ImageDownloader.instance == null) {
                ImageDownloader.instance = new ImageDownloader(storage);
            }
            downloader = ImageDownloader.instance;
        }
        this.imageDownloader = downloader;
        // Follows the same rule as the data workers: a missing or non-long VERSION becomes 0.
        Object valueObj = getInputData().getKeyValueMap().get("VERSION");
        this.version = valueObj instanceof Long ? (Long) valueObj : 0L;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The array carries the outcome out of the callback, which sets it before counting down.
        final Result[] results = {new Result.Retry()};
        final CountDownLatch latch = new CountDownLatch(1);
        runUpdate(new ImageCallback() {
            @Override
            public void onComplete(boolean result) {
                if (result) {
                    results[0] = new Result.Success();
                } else {
                    results[0] = new Result.Failure();
                }
                latch.countDown();
            }
        });
        try {
            // Blocks until runUpdate calls back; an interrupt ends the wait and the job reports
            // Failure.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            results[0] = new Result.Failure();
            latch.countDown();
        }
        return results[0];
    }

    public abstract void runUpdate(ImageCallback callback);

}
