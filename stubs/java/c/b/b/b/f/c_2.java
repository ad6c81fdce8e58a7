// Stand-in for Google Play services' LifecycleDelegate (the name the map code calls): the map fragment's delegate type.
package c.b.b.b.f;

/**
 * The type of SupportMapFragment's delegate; it exists once the fragment has created its map.
 */
public interface c_2 {
}
