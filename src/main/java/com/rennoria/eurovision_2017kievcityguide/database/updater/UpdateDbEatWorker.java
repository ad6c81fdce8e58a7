/*
 * Refreshes the eat-and-sleep table. It fetches the language-specific node once from the remote
 * database, hands the parsed items to an UpdateEatSleepTask on the repository's disk executor, and
 * records the job's version only when that write reports success. A load error and a failed or
 * interrupted write both report false, which the base class turns into Failure.
 */
package com.rennoria.eurovision_2017kievcityguide.database.updater;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.DataSnapshot;

import com.guide.core.data.AppPreferences;
import com.guide.core.data.local.RepositoryImpl;
import com.guide.core.data.local.UpdateEatSleepTask;
import com.guide.core.data.remote.EatSleepLoadListener;
import com.guide.core.domain.callback.EatSleepCallback;
import com.guide.core.domain.callback.UpdateCallback;
import city.guide.app.models.EatItem;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbEatWorker extends UpdateDbBaseWorker {

    public UpdateDbEatWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(UpdateCallback callback) {
        EatSleepCallback loadCallback = new EatSleepCallback() {
            @Override
            public void onLoaded(ArrayList<EatItem> eatSleeps) {
                // Assumes the app's repository is a RepositoryImpl, because both the task and its
                // executor come from it; any other implementation fails here with
                // ClassCastException.
                RepositoryImpl repositoryImpl = (RepositoryImpl) repository;
                FutureTask futureTask = new FutureTask<>(new UpdateEatSleepTask(repositoryImpl, eatSleeps));
                repositoryImpl.appExecutors.diskIO.submit(futureTask);
                // Wait until the database update has finished
                while (!futureTask.isDone()) {}
                try {
                    boolean result = (Boolean) futureTask.get();
                    if (result) {
                        AppPreferences preferences = ((App) getApplicationContext()).getPreferences();
                        SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                        // Saved only after a successful write, so a failed run leaves the
                        // previously stored version untouched.
                        editor.putLong("database_eat_sleep_version", version);
                        editor.apply();
                    }
                    // Reported after the preference edit, so the new version is already in memory
                    // when the job completes.
                    callback.onComplete(result);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    callback.onComplete(false);
                }
            }

            @Override
            public void onError(String error) {
                callback.onComplete(false);
            }
        };
        // Reads data/<language>/eat_sleep once; with language en that is data/en/eat_sleep, and
        // the listener delivers its result on the main thread.
        Task<DataSnapshot> task = dataSource.database.child("data").child(dataSource.language).child("eat_sleep").get();
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new EatSleepLoadListener(dataSource, loadCallback));
    }

}
