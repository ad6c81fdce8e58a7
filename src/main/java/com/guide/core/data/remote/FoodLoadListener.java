/*
 * Specializes LoadListener for dishes: convert builds each FoodItem from its key and value map
 * with FoodItem.fromMap. The resulting list or error message goes straight to the FoodCallback
 * passed at construction, the only state this class keeps.
 */
package com.guide.core.data.remote;

import com.guide.core.domain.callback.FoodCallback;

import java.util.ArrayList;
import java.util.Map;

import city.guide.app.models.FoodItem;

/**
 * Hands the loaded dishes to a FoodCallback.
 */
public class FoodLoadListener extends LoadListener<FoodItem> {

    private final FoodCallback callback;

    public FoodLoadListener(RemoteDataSource dataSource, FoodCallback callback) {
        this.callback = callback;
    }

    @Override
    FoodItem convert(String key, Map<String, Object> values) {
        return FoodItem.fromMap(key, values);
    }

    @Override
    void onLoaded(ArrayList<FoodItem> items) {
        callback.onLoaded(items);
    }

    @Override
    void onError(String error) {
        callback.onError(error);
    }
}
