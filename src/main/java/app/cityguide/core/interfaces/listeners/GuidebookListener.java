/*
 * GuidebooksAdapter casts each clicked row to Guidebook and passes it here.
 */
package app.cityguide.core.interfaces.listeners;

import city.guide.app.models.Guidebook;

/**
 * Receives a click on a guidebook of the home screen.
 */
public interface GuidebookListener {

    void onGuidebookItemClick(Guidebook guidebook);
}
