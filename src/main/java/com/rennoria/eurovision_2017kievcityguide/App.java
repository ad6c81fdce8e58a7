/*
 * Builds the app-wide objects once, in onCreate, and keeps them for the life of the process: the
 * billing set-up, the Picasso singleton, settings and preferences, one database shared by the
 * repository and the app component, and the images folder. The static instance and context let
 * code without a Context reach them, and every getter returns null until onCreate has run.
 * WorkManager is started last, with this class as its configuration provider.
 */
package com.rennoria.eurovision_2017kievcityguide;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.guide.core.data.AppPreferences;
import com.guide.core.data.local.AppDatabase;
import com.guide.core.data.local.AppExecutors;
import com.guide.core.data.local.RepositoryImpl;
import com.guide.core.domain.repository.Repository;
import com.squareup.picasso.Picasso;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.guide.core.data.model.Place;
import city.guide.app.storage.AppSettings;
import cityguide.common.core.data.component.AppComponentImpl;
import cityguide.common.core.domain.component.AppComponent;

/**
 * The application: owns the billing object, the preferences, the database with its two
 * repositories, the images folder and the places handed to the map; creates the notification
 * channel and provides WorkManager's configuration.
 */
public class App extends Application implements Configuration.Provider {

    /**
     * Notifications must name this id to appear under the channel made in
     * createNotificationChannel.
     */
    public static final String CHANNEL_ID_NOTIFICATION = "CHANNEL_ID_NOTIFICATION";
    /** Not a key: a placeholder for checkout's non-empty check. */
    private static final String NO_PUBLIC_KEY = "none";

    /**
     * Set in onCreate and static, so it outlives every screen; the tests reach the settings
     * through it.
     */
    public static App instance;
    public static Context context;

    public Billing billing;
    /** The places MapActivity shows next (see MapActivity.createIntent). */
    public ArrayList<Place> mapPlaces;

    private AppSettings settings;
    private AppPreferences preferences;
    private RepositoryImpl repository;
    private AppComponentImpl appComponent;
    private String imagesPath;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, so code run by the later steps can already
        // reach App.instance.
        instance = this;
        context = getApplicationContext();
        createNotificationChannel();
        // No public key is configured. Checkout refuses an empty string, so it gets a placeholder
        // that is no key, and the verifier accepts no purchase: the ads-free check stays in force.
        billing = new Billing(this, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                return NO_PUBLIC_KEY;
            }

            @Override
            public PurchaseVerifier getPurchaseVerifier() {
                return new PurchaseVerifier() {
                    @Override
                    public void verify(List<Purchase> purchases, RequestListener<List<Purchase>> listener) {
                        listener.onSuccess(new ArrayList<Purchase>());
                    }
                };
            }
        });
        // Picasso lets its singleton be set only once per process and throws IllegalStateException
        // on a second call; catching it keeps the instance already set.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // An earlier App in this process (tests) has set it already.
        }
        settings = new AppSettings(this);
        preferences = new AppPreferences(this);
        // One AppDatabase and one AppExecutors go to both RepositoryImpl and AppComponentImpl, so
        // both work on the same data and threads.
        AppDatabase database = new AppDatabase(this);
        AppExecutors appExecutors = new AppExecutors();
        repository = new RepositoryImpl(database, appExecutors);
        appComponent = new AppComponentImpl(database, appExecutors);
        File images = new File(getFilesDir(), "images");
        // The result is not checked: mkdirs also returns false when the folder is left from an
        // earlier start.
        images.mkdirs();
        imagesPath = images.getPath();
        // Initializes WorkManager at start-up; when it is initialized on demand, it takes its
        // configuration from getWorkManagerConfiguration because App is a Configuration.Provider.
        WorkManager.getInstance(this);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions need none, so nothing is
        // created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_NOTIFICATION,
                    getString(R.string.notification_update_db_title), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            // getSystemService may return null, and then the channel is simply not created.
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings only; the tests install their own WorkManager through AppHarness
        // instead.
        return new Configuration.Builder().build();
    }

    public AppSettings getSettings() {
        return settings;
    }

    public AppPreferences getPreferences() {
        return preferences;
    }

    public Repository getRepository() {
        return repository;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * @return the root folder of the downloaded images
     */
    public String getImagesPath() {
        return imagesPath;
    }
}
