/*
 * Implementers that keep the default onError get every failure as onLoaded(null), so onLoaded must
 * accept a null list.
 */
package com.guide.core.domain.callback;

import java.util.ArrayList;

import city.guide.app.models.Guidebook;

/**
 * Result of loading the remote guidebooks. An error is reported as a null list.
 */
public interface GuidebookCallback {

    void onLoaded(ArrayList<Guidebook> items);

    default void onError(String error) {
        onLoaded(null);
    }
}
