/*
 * Specializes LoadListener for guidebooks: convert turns each key and value map into a Guidebook
 * with Guidebook.fromMap. The finished list, or the error text, is forwarded unchanged to the
 * GuidebookCallback supplied at construction, which is all this class stores.
 */
package com.guide.core.data.remote;

import com.guide.core.domain.callback.GuidebookCallback;

import java.util.ArrayList;
import java.util.Map;

import city.guide.app.models.Guidebook;

/**
 * Hands the loaded guidebooks to a GuidebookCallback.
 */
public class GuidebookLoadListener extends LoadListener<Guidebook> {

    private final GuidebookCallback callback;

    public GuidebookLoadListener(RemoteDataSource dataSource, GuidebookCallback callback) {
        this.callback = callback;
    }

    @Override
    Guidebook convert(String key, Map<String, Object> values) {
        return Guidebook.fromMap(key, values);
    }

    @Override
    void onLoaded(ArrayList<Guidebook> items) {
        callback.onLoaded(items);
    }

    @Override
    void onError(String error) {
        callback.onError(error);
    }
}
