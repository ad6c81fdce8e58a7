/*
 * Ties EatItemClickListener to the eateries tab: a click casts the item to EatItem and opens
 * EatFullScreenDialog through that tab's parent fragment manager.
 */
package app.cityguide.core.food.listeners;

import app.cityguide.core.handlers.EatItemClickListener;

import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.EatEaterySubFragment;

/**
 * Opens a clicked eatery of the eateries tab in its full-screen dialog.
 */
public class EateryListener extends EatItemClickListener {

    public EateryListener(EatEaterySubFragment fragment) {
        super(fragment);
    }
}
