/*
 * Either the converted FoodItem list, or a message telling why loading failed.
 */
package com.guide.core.domain.callback;

import java.util.ArrayList;

import city.guide.app.models.FoodItem;

/**
 * Result of loading the remote dishes.
 */
public interface FoodCallback {

    void onLoaded(ArrayList<FoodItem> items);

    void onError(String error);
}
