// Stand-in for Google Maps' GoogleMap (the name MapActivity calls): keeps the markers and the camera it is
// given and hands marker and map clicks to the registered listeners; it draws nothing.
package c.b.b.b.i;

import android.os.RemoteException;

import c.b.b.b.f.d_2;
import c.b.b.b.h.h.g_2;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: field a is the delegate MapActivity calls; the other public methods let tests look at the
 * markers and the camera and click them.
 */
public class a_2 {

    public final Delegate a;

    public a_2(Delegate delegate) {
        a = delegate;
    }

    /** The markers added since the last clear, in the order they were added. */
    public List<c.b.b.b.i.h.b_2> getMarkers() {
        List<c.b.b.b.i.h.b_2> markers = new ArrayList<>();
        for (g_2 marker : a.markers) {
            markers.add(new c.b.b.b.i.h.b_2(marker));
        }
        return markers;
    }

    /** Where the camera looks; null until a camera update is applied. */
    public LatLng getCameraTarget() {
        return a.cameraTarget;
    }

    public float getCameraZoom() {
        return a.cameraZoom;
    }

    /** Clicks a marker: returns what the marker-click listener returns, false without one. */
    public boolean clickMarker(c.b.b.b.i.h.b_2 marker) {
        // Here a click only asks the listener; GoogleMap, when no listener handles the click, also
        // centers the camera on the marker and opens its info window.
        return a.markerClick != null && a.markerClick.listener.onMarkerClick(marker);
    }

    /** Clicks the map at latLng. */
    public void clickMap(LatLng latLng) {
        if (a.mapClick != null) {
            a.mapClick.listener.onMapClick(latLng);
        }
    }

    /**
     * Info-window click listener.
     */
    public interface a_3 {

        void onInfoWindowClick(c.b.b.b.i.h.b_2 marker);
    }

    /**
     * Map click listener.
     */
    public interface b_2 {

        void onMapClick(LatLng latLng);
    }

    /**
     * Marker click listener; true means the click was handled.
     */
    public interface c_2 {

        boolean onMarkerClick(c.b.b.b.i.h.b_2 marker);
    }

    /**
     * The map's state and the calls MapActivity makes on it.
     */
    public static class Delegate {

        final List<g_2> markers = new ArrayList<>();

        /**
         * Null until J4 runs, unlike GoogleMap, whose camera position always has a target.
         */
        LatLng cameraTarget;

        float cameraZoom;

        o markerClick;

        m mapClick;

        /**
         * Stored but never called in this stub; GoogleMap calls it when an info window is tapped.
         */
        n infoWindowClick;

        /** Removes all markers. */
        public void clear() throws RemoteException {
            markers.clear();
        }

        /** Adds a marker made from options and returns it. */
        public g_2 Q6(c.b.b.b.i.h.c_2 options) throws RemoteException {
            g_2 marker = new g_2(options);
            markers.add(marker);
            return marker;
        }

        /** Moves the camera by an update made by c.b.b.b.i.g.a_2.V5. */
        public void J4(c.b.b.b.f.b_2 update) throws RemoteException {
            c.b.b.b.i.g.a_2.Update position = (c.b.b.b.i.g.a_2.Update) d_2.unwrap(update);
            cameraTarget = position.target;
            cameraZoom = position.zoom;
        }

        /** Sets the marker-click listener. */
        public void L2(o listener) throws RemoteException {
            markerClick = listener;
        }

        /** Sets the map-click listener. */
        public void X5(m listener) throws RemoteException {
            mapClick = listener;
        }

        /** Sets the info-window-click listener. */
        public void J5(n listener) throws RemoteException {
            infoWindowClick = listener;
        }
    }
}
