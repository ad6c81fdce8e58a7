// Stand-in for Google Maps' Marker (the name MapActivity calls): reads a marker kept by the map stand-in.
package c.b.b.b.i.h;

import c.b.b.b.h.h.g_2;

import com.google.android.gms.maps.model.LatLng;

/**
 * A marker on the map stand-in.
 */
public final class b_2 {

    public final g_2 a;

    public b_2(g_2 delegate) {
        a = delegate;
    }

    public Object getTag() {
        return a.getTag();
    }

    public LatLng getPosition() {
        return a.getPosition();
    }

    public String getTitle() {
        return a.getTitle();
    }

    public String getSnippet() {
        return a.getSnippet();
    }
}
