/*
 * Base for WorkManager jobs that refresh one slice of the local database from the remote source.
 * The constructor takes the app's repository, creates or reuses the process-wide RemoteDataSource
 * for the device language (or English), and reads the target version from the job's input. doWork
 * passes a one-shot callback to the subclass's runUpdate and blocks on a latch until that callback
 * reports, mapping true to Success and false to Failure. A subclass must eventually call the
 * callback, or doWork stays blocked.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.shared.utils.AppUtils;

import com.guide.core.data.remote.RemoteDataSource;
import com.guide.core.domain.callback.UpdateCallback;
import com.guide.core.domain.repository.Repository;
import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public abstract class UpdateDbBaseWorker extends Worker {

    /**
     * Target version taken from the input key VERSION; it is 0 when the key is absent or not
     * stored as a long, so an int value of 7 still yields 0.
     */
    public final long version;
    public final RemoteDataSource dataSource;
    public final Repository repository;

    public UpdateDbBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.repository = ((App) getApplicationContext()).getRepository();
        String value = AppUtils.getPackageName();
        String language = Locale.getDefault().getLanguage();
        String[] languages = App.context.getResources().getStringArray(R.array.languages);
        // Fall back to English when the device language is not supported
        boolean supported = false;
        for (String supportedLanguage : languages) {
            if (supportedLanguage.equals(language)) {
                supported = true;
                break;
            }
        }
        if (!supported) {
            language = "en";
        }
        // Only the first worker in the process builds the shared instance, so its package name and
        // language stay fixed for every later worker even if the device locale changes.
        if (RemoteDataSource.instance == null) {
            synchronized (RemoteDataSource.class) {
                if (RemoteDataSource.instance == null) {
                    RemoteDataSource.instance = new RemoteDataSource(value, language);
                }
            }
        }
        this.dataSource = RemoteDataSource.instance;
        Object valueObj = getInputData().getKeyValueMap().get("VERSION");
        this.version = valueObj instanceof Long ? (Long) valueObj : 0L;
    }

    @NonNull
    @Override
    public Result doWork() {
        // A one-element array lets the anonymous callback hand back the outcome; the callback
        // writes it before counting down, so the value read after await is the callback's.
        final Result[] results = {new Result.Retry()};
        final CountDownLatch latch = new CountDownLatch(1);
        runUpdate(new UpdateCallback() {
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
            // Blocks this background thread until runUpdate's callback fires; an interrupt ends
            // the wait and the job reports Failure.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            results[0] = new Result.Failure();
            latch.countDown();
        }
        return results[0];
    }

    public abstract void runUpdate(UpdateCallback callback);

}
