// Stand-in for Google Maps' wrapper of an OnMapReadyCallback (the name MapActivity calls).
package c.b.b.b.i;

/**
 * Carries a map-ready callback to SupportMapFragment's delegate.
 */
public final class k {

    public final c_2 callback;

    public k(c_2 callback) {
        this.callback = callback;
    }
}
