/*
 * Ad listener that, when the user closes an interstitial ad, first runs the waiting
 * AdClosedCallback and then asks MainActivity to load a fresh interstitial.
 */
package city.guide.app.callbacks;

import city.guide.app.interfaces.listeners.AdClosedCallback;

import com.google.android.gms.ads.AdListener;
import com.rennoria.eurovision_2017kievcityguide.activities.MainActivity;

/**
 * When the interstitial ad is closed, runs what waited for it and loads the next ad.
 */
public class InterstitialAdListener extends AdListener {

    public final MainActivity activity;
    public final AdClosedCallback callback;

    public InterstitialAdListener(MainActivity activity, AdClosedCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {
        // The waiting action runs first; if it throws, the reload on the next line does not
        // happen.
        callback.onAdClosed();
        MainActivity.reloadInterstitialAd(activity);
    }
}
