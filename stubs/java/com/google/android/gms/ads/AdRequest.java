// Stand-in for Google Mobile Ads' AdRequest: a request; no ad is ever served for it.
package com.google.android.gms.ads;

/**
 * A banner ad request.
 */
public final class AdRequest {

    /** The test-device id that stands for an emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    /**
     * Builds an AdRequest.
     */
    public static final class Builder {

        /**
         * deviceId is ignored; the real Builder records the test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
