// Stand-in for Google Mobile Ads' InterstitialAd (the name MainActivity calls): keeps its ad unit id and listener,
// never loads an ad, so it is never ready and show does nothing.
package c.b.b.b.a;

import android.content.Context;

import c.b.b.b.h.a.bd2;

import com.google.android.gms.ads.AdListener;

/**
 * The interstitial ad; a.e stays null, so callers see it as not loaded.
 */
public final class i_2 {

    public final bd2 a = new bd2();

    public String adUnitId;

    public AdListener adListener;

    /**
     * The context is ignored here; the Mobile Ads InterstitialAd uses it to load ads.
     */
    public i_2(Context context) {
    }

    /** Loads an ad: none is served, so nothing changes. */
    public void a(d_2 request) {
    }

    /** Sets the listener. */
    public void b(AdListener listener) {
        adListener = listener;
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Shows the ad if one is ready; none ever is. */
    public void e() {
    }
}
