// Stand-in for Google Play services' IObjectWrapper (the name the map code calls): a value handed to a map call.
package c.b.b.b.f;

/**
 * Marks an object that wraps a value passed to the map stand-in (see d_2).
 */
public interface b_2 {
}
