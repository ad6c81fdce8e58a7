/*
 * Holds only static helpers shared by the Robolectric tests. A test calls installWorkManager
 * first, then drives the main looper with runUntil while it follows started activities through
 * nextStarted and launch. nextStarted consumes what it returns, so the two are used together.
 */
package com.rennoria.eurovision_2017kievcityguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.guide.core.data.remote.ImageDownloader;
import com.guide.core.data.remote.ImageStorage;
import com.guide.core.data.remote.RemoteDataSource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: a fresh WorkManager per test (workers on a background thread, because they wait for
 * listeners that run on the main thread), running the main looper until a condition holds, and
 * following the activities the app starts.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /**
     * Installs a new WorkManager with an in-memory database for the current test, on a validated network (the
     * download work needs a connected one).
     */
    public static void installWorkManager() {
        // The remote and image singletons are bound to the application they were made for.
        RemoteDataSource.instance = null;
        ImageStorage.instance = null;
        ImageDownloader.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // INTERNET and VALIDATED together make the active network count as connected and
        // validated.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The executor set here runs the workers themselves; a second single-thread executor below
        // runs WorkManager's own tasks.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor())
                .build();
        // setDelegate replaces the process-wide WorkManager, so each call drops the instance left
        // by the previous test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // Each round idles the main looper, tests the condition and sleeps 10 ms so background
        // threads can progress; a timeout of 50 gives about five rounds.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller, and the wait ends as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition that turned true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // Each call removes the intent it returns, so a second call yields the following start or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity of an intent the app started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component; the class is loaded from that name, and
            // the activity is built through create, start and resume.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
