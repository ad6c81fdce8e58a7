/*
 * Either the converted Sight list or an error message; SightLoadListener calls one of the two per
 * load.
 */
package com.guide.core.domain.callback;

import java.util.ArrayList;

import city.guide.app.models.Sight;

/**
 * Result of loading the remote sights.
 */
public interface SightCallback {

    void onLoaded(ArrayList<Sight> items);

    void onError(String error);
}
