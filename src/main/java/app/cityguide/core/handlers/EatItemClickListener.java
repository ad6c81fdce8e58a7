/*
 * Shared click handler of the eatery, food-eatery and sleep lists; each subclass only narrows the
 * host fragment type.
 */
package app.cityguide.core.handlers;

import androidx.fragment.app.Fragment;

import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import city.guide.app.models.EatItem;

import com.rennoria.eurovision_2017kievcityguide.views.dialogs.EatFullScreenDialog;

/**
 * Opens the clicked place to eat or to sleep in EatFullScreenDialog.
 */
public class EatItemClickListener implements OnClickRecyclerViewListener {

    public final Fragment fragment;

    public EatItemClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item) {
        // Items must be EatItem or the cast throws, and getParentFragmentManager throws if the
        // fragment is not attached.
        EatFullScreenDialog.newInstance(fragment.getParentFragmentManager(), (EatItem) item);
    }
}
