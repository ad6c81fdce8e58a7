// Stand-in for Google Maps' MarkerOptions (the name MapActivity calls): position, title and snippet of a new marker.
package c.b.b.b.i.h;

import com.google.android.gms.maps.model.LatLng;

/**
 * What a marker is made from: b_4 position, c_4 title, d snippet.
 */
public final class c_2 {

    public LatLng b_4;

    public String c_4;

    public String d;
}
