/*
 * Ties FoodClickListener to the national food tab, so the dialog it opens reports to that tab's
 * foodCallback.
 */
package app.cityguide.core.food.listeners;

import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.EatNationalFoodSubFragment;

/**
 * Opens a clicked national food in its full-screen dialog.
 */
public class NationalFoodListener extends FoodClickListener {

    public NationalFoodListener(EatNationalFoodSubFragment fragment) {
        super(fragment);
    }
}
