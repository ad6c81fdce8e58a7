/*
 * Ties EatItemClickListener to EateryListSubFragment, so an eatery tapped in a food's list opens
 * EatFullScreenDialog.
 */
package app.guide.core.eat;

import app.cityguide.core.handlers.EatItemClickListener;

import com.rennoria.eurovision_2017kievcityguide.fragments.EateryListSubFragment;

/**
 * Opens a clicked eatery of a food's eatery list in its full-screen dialog.
 */
public class EateryClickListener extends EatItemClickListener {

    public EateryClickListener(EateryListSubFragment fragment) {
        super(fragment);
    }
}
