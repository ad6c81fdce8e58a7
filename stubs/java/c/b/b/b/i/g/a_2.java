// Stand-in for Google Maps' CameraUpdateFactory delegate (the name MapActivity calls): makes camera updates
// that carry a target and a zoom.
package c.b.b.b.i.g;

import android.os.RemoteException;

import c.b.b.b.f.b_2;
import c.b.b.b.f.d_2;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes camera updates for the map stand-in.
 */
public final class a_2 {

    /** The factory, set when a map is created. */
    public static a_2 instance;

    /** Returns a wrapped Update that moves the camera to target at zoom. */
    public b_2 V5(LatLng target, float zoom) throws RemoteException {
        return new d_2<>(new Update(target, zoom));
    }

    /**
     * A camera position: where the camera looks and how close.
     */
    public static final class Update {

        public final LatLng target;

        public final float zoom;

        public Update(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }
}
