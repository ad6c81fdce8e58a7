// Stand-in for Google Maps' LatLng: a plain latitude/longitude pair (the Maps SDK is not available here).
package com.google.android.gms.maps.model;

/**
 * A point on the map given in degrees.
 */
public final class LatLng {

    public final double latitude;

    public final double longitude;

    /**
     * Both values are kept as given; the real LatLng clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
