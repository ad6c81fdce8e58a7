/*
 * Turns a list click into a FoodFullScreenDialog shown through the host's parent fragment manager.
 * It passes the host's foodCallback along, so the dialog can report back to the fragment that
 * opened it.
 */
package app.cityguide.core.food.listeners;

import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import city.guide.app.models.FoodItem;

import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BlankFoodSubFragment;
import com.rennoria.eurovision_2017kievcityguide.views.dialogs.FoodFullScreenDialog;

/**
 * Opens the clicked food in FoodFullScreenDialog; the dialog's eateries action goes to the host's
 * FoodListener.
 */
public class FoodClickListener implements OnClickRecyclerViewListener {

    public final BlankFoodSubFragment fragment;

    public FoodClickListener(BlankFoodSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item) {
        // The item must be a FoodItem; any other object makes the cast throw ClassCastException.
        FoodFullScreenDialog.newInstance(fragment.getParentFragmentManager(), (FoodItem) item, fragment.foodCallback);
    }
}
