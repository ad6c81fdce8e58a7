/*
 * Binds LoadListener to sights: each child map becomes a Sight through Sight.fromMap, keyed by its
 * child key, and the list or the error text goes unchanged to the SightCallback.
 */
package com.guide.core.data.remote;

import com.guide.core.domain.callback.SightCallback;

import java.util.ArrayList;
import java.util.Map;

import city.guide.app.models.Sight;

/**
 * Hands the loaded sights to a SightCallback.
 */
public class SightLoadListener extends LoadListener<Sight> {

    private final SightCallback callback;

    public SightLoadListener(RemoteDataSource dataSource, SightCallback callback) {
        this.callback = callback;
    }

    @Override
    Sight convert(String key, Map<String, Object> values) {
        return Sight.fromMap(key, values);
    }

    @Override
    void onLoaded(ArrayList<Sight> items) {
        callback.onLoaded(items);
    }

    @Override
    void onError(String error) {
        callback.onError(error);
    }
}
