/*
 * Gives every screen the same helpers, so subclasses call them instead of building intents
 * themselves. Most helpers start an activity from this screen. The ads helpers read the "free_ads"
 * flag from AppSettings on every call, so a changed flag is seen by the next call.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cityguide.core.interfaces.listeners.FragmentListener;
import app.guide.core.data.model.Place;
import app.guide.core.data.remote.ConnectionChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.snackbar.Snackbar;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.ArrayList;

/**
 * Shared behaviour of all screens: navigation, user messages, external intents (browser, dialer,
 * map, other apps), the ads-free check with the banner set-up, the bottom app bar and the
 * connectivity check.
 */
public abstract class BaseActivity extends AppCompatActivity implements FragmentListener {

    public void openActivity(Context from, Class<?> target) {
        // The Intent's component comes from the given context, but the start always runs from this
        // activity.
        startActivity(new Intent(from, target));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a message that stays until its action is tapped.
     */
    public void showActionMessage(View anchor, String message, String action,
                                  View.OnClickListener listener) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(action, listener)
                .show();
    }

    /**
     * Starts the app again from LaunchActivity in a new task and closes this screen.
     */
    public void restartApp() {
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
        // call, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens MapActivity with this one place.
     */
    public void showOnMap(Context context, Place place) {
        // MapActivity.createIntent takes a list, so the single place is wrapped in a one-element
        // list.
        ArrayList<Place> places = new ArrayList<>();
        places.add(place);
        startActivity(MapActivity.createIntent(context, places));
    }

    /**
     * Starts the installed app of that package; does nothing when it has no launch intent.
     */
    public void launchApp(String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    public boolean isAdsFree() {
        // Defaults to false, so ads show until the flag is written; AdsTest and BillingTest set
        // the same key.
        return ((App) getApplicationContext()).getSettings().preferences
                .getBoolean("free_ads", false);
    }

    /**
     * Loads the banner, or hides it when the ads are bought off.
     */
    public void initBanner(AdView adView) {
        if (isAdsFree()) {
            // GONE rather than INVISIBLE, so the banner leaves no empty space; the else branch
            // sets VISIBLE explicitly in case the view was hidden before.
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void setupBottomAppBar(BottomAppBar bottomAppBar) {
        // The bottom app bar becomes the action bar, so its menu is filled through the activity's
        // options menu.
        setSupportActionBar(bottomAppBar);
    }

    public boolean isNetworkAvailable() {
        // A new checker on each call, so every answer reflects the current connection.
        return new ConnectionChecker(this).isConnected();
    }
}
