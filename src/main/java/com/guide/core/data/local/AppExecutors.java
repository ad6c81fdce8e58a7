/*
 * Supplies the two threads the data layer uses: a single background thread for disk work and an
 * executor that runs tasks on the main thread. Loads run on diskIO and post their results through
 * mainThread, which is how callbacks end up on the main thread.
 */
package com.guide.core.data.local;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: one background thread for the database and the main thread.
 */
public class AppExecutors {

    public final ExecutorService diskIO;
    public final Executor mainThread;

    public AppExecutors() {
        // One thread means database tasks run one at a time, in the order they were submitted.
        this.diskIO = Executors.newSingleThreadExecutor();
        this.mainThread = new MainThreadExecutor();
    }

    /**
     * Posts each task to the main looper.
     */
    private static class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Returns at once; the task runs later, when the main looper reaches it.
            handler.post(command);
        }
    }
}
