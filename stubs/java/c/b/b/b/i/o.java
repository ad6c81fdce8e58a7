// Stand-in for Google Maps' wrapper of an OnMarkerClickListener (the name MapActivity calls).
package c.b.b.b.i;

/**
 * Carries the marker-click listener to GoogleMap's delegate (registered with L2).
 */
public final class o {

    public final a_2.c_2 listener;

    public o(a_2.c_2 listener) {
        this.listener = listener;
    }
}
