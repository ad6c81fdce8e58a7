// Stand-in for Google Maps' OnMapReadyCallback (the name MapActivity calls): told when the map exists.
package c.b.b.b.i;

/**
 * Receives the map once SupportMapFragment has created it.
 */
public interface c_2 {

    void j(a_2 googleMap);
}
