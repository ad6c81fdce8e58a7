// Stand-in for Google Maps' marker delegate (the name MapActivity calls): keeps one marker's position, title,
// snippet and tag.
package c.b.b.b.h.h;

import android.os.RemoteException;

import c.b.b.b.f.d_2;

import com.google.android.gms.maps.model.LatLng;

/**
 * One marker on the map stand-in.
 */
public final class g_2 {

    private final LatLng position;

    private final String title;

    private final String snippet;

    private Object tag;

    public g_2(c.b.b.b.i.h.c_2 options) {
        position = options.b_4;
        title = options.c_4;
        snippet = options.d;
    }

    /** Sets the marker's tag to the wrapped value. */
    public void J(d_2<?> tag) throws RemoteException {
        this.tag = d_2.unwrap(tag);
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
