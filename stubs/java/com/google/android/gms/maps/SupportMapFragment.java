// Stand-in for Google Maps' SupportMapFragment: a fragment that shows a grey "Map" placeholder, keeps a
// GoogleMap stand-in (c.b.b.b.i.a_2) and hands it to the map-ready callbacks; nothing is rendered.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c.b.b.b.i.k;

import java.util.ArrayList;
import java.util.List;

/**
 * The map fragment. When its view is first created it makes the map, sets the camera-update factory
 * (c.b.b.b.i.g.a_2.instance), stores its delegate in W.a and calls the callbacks queued in W.h. A callback
 * registered through the delegate (W.a's b_4.U4) is called at once.
 */
public class SupportMapFragment extends Fragment {

    public final b_2 W = new b_2();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout placeholder = new FrameLayout(inflater.getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(inflater.getContext());
        label.setText("Map");
        label.setGravity(Gravity.CENTER);
        placeholder.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (W.a == null) {
            createMap();
        }
        return placeholder;
    }

    /** The map, or null before the fragment's view has been created. */
    public c.b.b.b.i.a_2 getMap() {
        return W.a == null ? null : ((a_2) W.a).b_4.map;
    }

    private void createMap() {
        c.b.b.b.i.g.a_2.instance = new c.b.b.b.i.g.a_2();
        c.b.b.b.i.a_2 map = new c.b.b.b.i.a_2(new c.b.b.b.i.a_2.Delegate());
        W.a = new a_2(new Delegate(map));
        List<c.b.b.b.i.c_2> pending = new ArrayList<>(W.h);
        W.h.clear();
        for (c.b.b.b.i.c_2 callback : pending) {
            // Queued callbacks run synchronously inside onCreateView here, before the view is
            // returned; the Maps SDK delivers onMapReady later on the main thread.
            callback.j(map);
        }
    }

    /**
     * The fragment's lifecycle helper: a is the delegate (null until the map exists), h the callbacks
     * waiting for it.
     */
    public static class b_2 {

        public c.b.b.b.f.c_2 a;

        public final List<c.b.b.b.i.c_2> h = new ArrayList<>();
    }

    /**
     * The fragment's delegate once the map exists.
     */
    public static class a_2 implements c.b.b.b.f.c_2 {

        public final Delegate b_4;

        public a_2(Delegate delegate) {
            b_4 = delegate;
        }
    }

    /**
     * Hands the map to a map-ready callback.
     */
    public static class Delegate {

        final c.b.b.b.i.a_2 map;

        Delegate(c.b.b.b.i.a_2 map) {
            this.map = map;
        }

        /** Calls the callback with the map now. */
        public void U4(k callback) throws RemoteException {
            // The callback runs at once on the caller's thread; the Maps SDK's fragment calls it
            // on the main thread once the map is ready.
            callback.callback.j(map);
        }
    }
}
