// Stand-in for Google Maps' wrapper of an OnMapClickListener (the name MapActivity calls).
package c.b.b.b.i;

/**
 * Carries the map-click listener to GoogleMap's delegate (registered with X5).
 */
public final class m {

    public final a_2.b_2 listener;

    public m(a_2.b_2 listener) {
        this.listener = listener;
    }
}
