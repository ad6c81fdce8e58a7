/*
 * Specializes LoadListener for places to eat and sleep: convert turns each key and value map into
 * an EatItem with EatItem.fromMap. The resulting list, or an error message, is forwarded unchanged
 * to the EatSleepCallback given at construction, which is the only state this class holds.
 */
package com.guide.core.data.remote;

import com.guide.core.domain.callback.EatSleepCallback;

import java.util.ArrayList;
import java.util.Map;

import city.guide.app.models.EatItem;

/**
 * Hands the loaded places to eat and sleep to a EatSleepCallback.
 */
public class EatSleepLoadListener extends LoadListener<EatItem> {

    private final EatSleepCallback callback;

    public EatSleepLoadListener(RemoteDataSource dataSource, EatSleepCallback callback) {
        this.callback = callback;
    }

    @Override
    EatItem convert(String key, Map<String, Object> values) {
        return EatItem.fromMap(key, values);
    }

    @Override
    void onLoaded(ArrayList<EatItem> items) {
        callback.onLoaded(items);
    }

    @Override
    void onError(String error) {
        callback.onError(error);
    }
}
