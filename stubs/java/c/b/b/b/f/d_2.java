// Stand-in for Google Play services' ObjectWrapper (the name the map code calls): wraps one value and unwraps it.
package c.b.b.b.f;

/**
 * Wraps a value (a marker tag, a camera update) for a map call.
 */
public final class d_2<T> implements b_2 {

    private final T value;

    public d_2(T value) {
        this.value = value;
    }

    /** Returns the value inside a wrapper made by this class, or null for null. */
    public static Object unwrap(b_2 wrapper) {
        if (wrapper == null) {
            return null;
        }
        return ((d_2<?>) wrapper).value;
    }
}
