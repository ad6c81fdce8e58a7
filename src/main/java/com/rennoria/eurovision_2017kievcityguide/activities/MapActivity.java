/*
 * Shows a list of places as markers on a Google map and lets the user hand the selected one to an
 * external map app. A caller builds the launch intent with createIntent, which parks the places on
 * the application object. onCreate copies that list into a MapViewModel, empties the shared list,
 * and asks the map fragment for its map. When the map arrives in j, an observer of the view
 * model's places redraws the markers and moves the camera. Marker and map clicks set selectedIndex
 * and re-prepare the menu, so the external-map item appears only while a place is selected.
 */
package com.rennoria.eurovision_2017kievcityguide.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.LiveData;

import app.guide.core.data.model.Place;
import app.guide.core.viewmodel.MapViewModel;

import androidx.lifecycle.ViewModelProvider;
import b.w.u;

import c.b.b.b.f.d_2;
import app.shared.utils.AppUtils;
import c.b.b.b.h.h.g_2;
import c.b.b.b.i.c_2;
import c.b.b.b.i.k;
import c.b.b.b.i.m;
import c.b.b.b.i.n;
import c.b.b.b.i.o;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.rennoria.eurovision_2017kievcityguide.App;
import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.ArrayList;
import java.util.Objects;

public class MapActivity extends BaseActivity implements c.b.b.b.i.a_2.b_2, c.b.b.b.i.a_2.c_2, c.b.b.b.i.a_2.a_3, c_2 {

    /**
     * Set in j from the view model; its current value is the list whose positions selectedIndex
     * refers to.
     */
    public LiveData<ArrayList<Place>> sights;

    /**
     * Null until j runs; the observer and the listener registrations in j all go through it.
     */
    public c.b.b.b.i.a_2 map;

    public MapViewModel viewModel;

    /**
     * Position in sights of the selected place, or -1 when nothing is selected; -1 hides the
     * external-map menu item and makes that item fall back to the default coordinates.
     */
    public int selectedIndex = -1;

    /**
     * Receives the map, then rebuilds the markers from the view model's places each time that list
     * changes. Any map call that throws RemoteException is rethrown unchecked as
     * RuntimeRemoteException.
     */
    @Override
    public void j(c.b.b.b.i.a_2 googleMap) {

        this.map = googleMap;

        sights = viewModel.sights;

        // Runs again on every new value, so the map is emptied first and the markers are rebuilt
        // from scratch instead of piling up duplicates.
        sights.observe(this, value -> {
            ArrayList<Place> sights = (ArrayList<Place>) value;
            try {
                map.a.clear();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            LatLng coordinates;
            float zoom;
            if (sights != null) {
                if (sights.size() > 0) {
                    // Marker k receives position k of its place, starting at 0, wrapped in d_2.
                    // The counter advances only after that call returns, and the click handlers
                    // read an Integer tag back as a position in sights.
                    int index = 0;
                    for (Place place : sights) {
                        c.b.b.b.i.h.c_2 markerOptions = new c.b.b.b.i.h.c_2();
                        // Coordinates are stored as text on each place and parsed here; the title
                        // and snippet come from the same place.
                        markerOptions.b_4 = AppUtils.parseLatLng(place.getCoordinates());
                        markerOptions.c_4 = place.getTitle();
                        markerOptions.d = place.getSnippet();
                        c.b.b.b.i.h.b_2 marker;
                        try {
                            g_2 markerDelegate = map.a.Q6(markerOptions);
                            if (markerDelegate != null) {
                                marker = new c.b.b.b.i.h.b_2(markerDelegate);
                            } else {
                                marker = null;
                            }
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        Integer id = index;
                        try {
                            marker.a.J(new d_2<>(id));
                            index++;
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }
                }
                // Center markers
                if (sights.size() == 1) {
                    // Example: a single place centers the camera on it at zoom 17, while two or
                    // more places, or an empty list, use the default coordinates resource at zoom
                    // 11.
                    coordinates = AppUtils.parseLatLng(sights.get(0).getCoordinates());
                    zoom = 17.0f;
                } else {
                    coordinates = AppUtils.parseLatLng(getResources().getString(R.string.gps_default_coordinates));
                    zoom = 11.0f;
                }
            } else {
                // A null list draws no markers and gets the same default view at zoom 11.
                coordinates = AppUtils.parseLatLng(getResources().getString(R.string.gps_default_coordinates));
                zoom = 11.0f;
            }
            c.b.b.b.f.b_2 update;
            try {
                c.b.b.b.i.g.a_2 updateFactory = c.b.b.b.i.g.a_2.instance;
                u.l(updateFactory, "CameraUpdateFactory is not initialized");
                update = updateFactory.V5(coordinates, zoom);
                u.k(update);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            try {
                map.a.J4(update);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        });
        try {
            map.a.L2(new o(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            map.a.X5(new m(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            map.a.J5(new n(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Selects the clicked marker's place (its tag is the list index) for the external-map item.
     */
    @Override
    public boolean onMarkerClick(c.b.b.b.i.h.b_2 marker) {
        selectedIndex = (Integer) marker.getTag();
        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which shows or
        // hides the external-map item from selectedIndex.
        invalidateOptionsMenu();
        return false;
    }

    /**
     * A click on the map away from the markers clears the selection.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        selectedIndex = -1;
        invalidateOptionsMenu();
    }

    /**
     * A click on a marker's info window selects its place too.
     */
    @Override
    public void onInfoWindowClick(c.b.b.b.i.h.b_2 marker) {
        selectedIndex = (Integer) marker.getTag();
        invalidateOptionsMenu();
    }

    /**
     * Passes the places through the shared App.mapPlaces list rather than as an intent extra. The
     * list is reused and emptied before copying, so only the latest call's places remain. A null
     * argument leaves App.mapPlaces as it is and still returns the intent.
     */
    public static Intent createIntent(Context context, ArrayList<Place> sights) {
        if (sights != null) {
            App app = (App) context.getApplicationContext();
            if (app.mapPlaces == null) {
                app.mapPlaces = new ArrayList<Place>();
            } else {
                app.mapPlaces.clear();
            }
            app.mapPlaces.addAll(sights);
        }
        return new Intent(context, MapActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        App app = (App) getApplicationContext();

        ArrayList<Place> sights;
        // Copies the handed-over places and then empties the shared list, so a later launch
        // without createIntent finds an empty list rather than old places. When App.mapPlaces was
        // never created, the view model receives null.
        if (app.mapPlaces != null) {
            sights = new ArrayList<Place>();
            sights.addAll(app.mapPlaces);
            app.mapPlaces.clear();
        } else {
            sights = null;
        }
        // The factory only matters when no MapViewModel exists yet. After a configuration change,
        // the provider returns the stored one with its original places, even though the shared
        // list is empty by then.
        MapViewModel.Factory factory = new MapViewModel.Factory(sights);

        ViewModelProvider store = new ViewModelProvider(this, factory);
        String canonicalName = MapViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Builds the same key that ViewModelProvider.get(Class) uses by default.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        viewModel = store.get(key, MapViewModel.class);

        // UI Elements initialization
        initBanner((AdView) findViewById(R.id.banner));
        // The bottom app bar serves as the action bar; its up arrow arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar((BottomAppBar) findViewById(R.id.bottom_app_bar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        SupportMapFragment mapView = Objects.requireNonNull((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view));
        u.g("getMapAsync must be called on the main thread.");
        // If the fragment already holds its map delegate, this activity, wrapped in k, is
        // registered with that delegate at once. Otherwise the activity itself is added to the
        // helper's list h.
        SupportMapFragment.b_2 lifecycleHelper = mapView.W;
        c.b.b.b.f.c_2 mapDelegate = lifecycleHelper.a;
        if (mapDelegate != null) {
            try {
                ((SupportMapFragment.a_2) mapDelegate).b_4.U4(new k(this));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            // The map is not created yet, so the callback waits for it
            lifecycleHelper.h.add(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from the up arrow through onOptionsItemSelected.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_map, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs again after each invalidateOptionsMenu from the click handlers, so the item
        // tracks the current selection.
        if (selectedIndex == -1)
            menu.findItem(R.id.menu_other_map).setVisible(false);
        else
            menu.findItem(R.id.menu_other_map).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.menu_other_map: {
                // Without a selection the default coordinates are used; otherwise selectedIndex
                // picks the place from the same list the markers were built from.
                String coordinates = getResources().getString(R.string.gps_default_coordinates);
                if (selectedIndex != -1)
                    coordinates = Objects.requireNonNull(sights.getValue()).get(selectedIndex).getCoordinates();
                // The coordinates string goes after q= unchanged; a geo:0,0?q= URI asks the map
                // app to search for that text rather than center on 0,0.
                Uri location = Uri.parse("geo:0,0?q=" + coordinates);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                // resolveActivity returns null when no installed app handles the geo URI. In that
                // case a message is shown instead of calling startActivity, which would throw
                // ActivityNotFoundException.
                if (mapIntent.resolveActivity(this.getPackageManager()) != null)
                    startActivity(mapIntent);
                else
                    showMessage(getResources().getString(R.string.error_map_not_installed));
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
