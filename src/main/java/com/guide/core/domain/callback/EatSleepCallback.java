/*
 * Either the converted EatItem list, or a message telling why loading failed.
 */
package com.guide.core.domain.callback;

import java.util.ArrayList;

import city.guide.app.models.EatItem;

/**
 * Result of loading the remote eat_sleep places.
 */
public interface EatSleepCallback {

    void onLoaded(ArrayList<EatItem> items);

    void onError(String error);
}
