// Stand-in for Google Maps' wrapper of an OnInfoWindowClickListener (the name MapActivity calls).
package c.b.b.b.i;

/**
 * Carries the info-window-click listener to GoogleMap's delegate (registered with J5).
 */
public final class n {

    public final a_2.a_3 listener;

    public n(a_2.a_3 listener) {
        this.listener = listener;
    }
}
