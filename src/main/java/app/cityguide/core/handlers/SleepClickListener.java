/*
 * Ties EatItemClickListener to SleepFragment, so a tapped place to sleep opens
 * EatFullScreenDialog.
 */
package app.cityguide.core.handlers;

import com.rennoria.eurovision_2017kievcityguide.fragments.SleepFragment;

/**
 * Opens a clicked place to sleep in its full-screen dialog.
 */
public class SleepClickListener extends EatItemClickListener {

    public SleepClickListener(SleepFragment fragment) {
        super(fragment);
    }
}
