/*
 * Refreshes the guidebook table. It reads the top-level guidebooks node once, which, unlike the
 * other data workers, does not depend on the language, and passes the parsed guidebooks to an
 * UpdateGuidebookTask on the repository's disk executor. The job's version is stored under
 * database_guidebook_version only when the write returns true. A failed or interrupted write
 * reports false.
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
import com.guide.core.data.local.UpdateGuidebookTask;
import com.guide.core.data.remote.GuidebookLoadListener;
import com.guide.core.domain.callback.GuidebookCallback;
import com.guide.core.domain.callback.UpdateCallback;
import city.guide.app.models.Guidebook;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbGuidebookWorker extends UpdateDbBaseWorker {

    public UpdateDbGuidebookWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(UpdateCallback callback) {
        GuidebookCallback loadCallback = new GuidebookCallback() {
            @Override
            public void onLoaded(ArrayList<Guidebook> guidebooks) {
                // The cast requires the app's repository to be a RepositoryImpl, because the
                // update task and disk executor come from that class.
                RepositoryImpl repositoryImpl = (RepositoryImpl) repository;
                FutureTask futureTask = new FutureTask<>(new UpdateGuidebookTask(repositoryImpl, guidebooks));
                repositoryImpl.appExecutors.diskIO.submit(futureTask);
                // Wait until the database update has finished
                while (!futureTask.isDone()) {}
                try {
                    boolean result = (Boolean) futureTask.get();
                    if (result) {
                        AppPreferences preferences = ((App) getApplicationContext()).getPreferences();
                        SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                        // Stored only after a successful write, so an earlier version stays in
                        // place when the update fails.
                        editor.putLong("database_guidebook_version", version);
                        editor.apply();
                    }
                    // Reported after the preference edit, so the version is already set in memory
                    // when the base worker's latch opens.
                    callback.onComplete(result);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    callback.onComplete(false);
                }
            }
        };
        // Not language-scoped: every device reads the same guidebooks node, and the listener
        // delivers on the main thread.
        Task<DataSnapshot> task = dataSource.database.child("guidebooks").get();
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new GuidebookLoadListener(dataSource, loadCallback));
    }

}
