/*
 * A ListItemAdapter for guidebooks that adapts a GuidebookListener to the plain row-click
 * interface.
 */
package app.cityguide.core.ui.adapters;

import app.cityguide.core.interfaces.listeners.GuidebookListener;
import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import city.guide.app.models.Guidebook;

import java.util.ArrayList;

/**
 * List of guidebooks (the other city guides); a click on a row goes to the guidebook listener.
 */
public class GuidebooksAdapter extends ListItemAdapter {

    public GuidebooksAdapter(ArrayList<Guidebook> items, final GuidebookListener guidebookListener) {
        // The anonymous listener casts each clicked row back to Guidebook before handing it on,
        // which holds because the constructor accepts only a Guidebook list.
        super(items, new OnClickRecyclerViewListener() {
            @Override
            public void onItemClick(Object item) {
                guidebookListener.onGuidebookItemClick((Guidebook) item);
            }
        });
    }
}
