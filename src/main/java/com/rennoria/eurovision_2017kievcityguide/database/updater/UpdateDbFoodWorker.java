/*
 * Refreshes the food table. It loads the language-specific food node from the remote database
 * once, writes the parsed items through an UpdateFoodTask on the repository's disk executor, and
 * stores the job's version under database_food_version only after the write returns true. A remote
 * error, a failed write or an interrupted wait all report false, so the base worker finishes with
 * Failure.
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
import com.guide.core.data.local.UpdateFoodTask;
import com.guide.core.data.remote.FoodLoadListener;
import com.guide.core.domain.callback.FoodCallback;
import com.guide.core.domain.callback.UpdateCallback;
import city.guide.app.models.FoodItem;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbFoodWorker extends UpdateDbBaseWorker {

    public UpdateDbFoodWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(UpdateCallback callback) {
        FoodCallback loadCallback = new FoodCallback() {
            @Override
            public void onLoaded(ArrayList<FoodItem> food) {
                // The cast requires the app's repository to be a RepositoryImpl, since the update
                // task and the disk executor are taken from it.
                RepositoryImpl repositoryImpl = (RepositoryImpl) repository;
                FutureTask futureTask = new FutureTask<>(new UpdateFoodTask(repositoryImpl, food));
                repositoryImpl.appExecutors.diskIO.submit(futureTask);
                // Wait until the database update has finished
                while (!futureTask.isDone()) {}
                try {
                    boolean result = (Boolean) futureTask.get();
                    if (result) {
                        AppPreferences preferences = ((App) getApplicationContext()).getPreferences();
                        SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                        // Written only when the write succeeded, so a failed run keeps the old
                        // stored version.
                        editor.putLong("database_food_version", version);
                        editor.apply();
                    }
                    // Called after the preference edit so the version is recorded before the base
                    // worker's latch is released.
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
        // The path is language-scoped: for language en the read targets data/en/food, and the
        // listener runs on the main thread.
        Task<DataSnapshot> task = dataSource.database.child("data").child(dataSource.language).child("food").get();
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FoodLoadListener(dataSource, loadCallback));
    }

}
