/*
 * Single-method callback that InterstitialAdListener runs after an ad closes.
 */
package city.guide.app.interfaces.listeners;

/**
 * What to do once an interstitial ad is closed (or at once, when no ad is shown).
 */
public interface AdClosedCallback {

    void onAdClosed();
}
