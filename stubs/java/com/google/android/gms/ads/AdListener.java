// Stand-in for Google Mobile Ads' AdListener: the ad events, all doing nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Receives ad events. The ads stand-in serves no ad, so it never calls these itself.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
