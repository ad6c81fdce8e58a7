/*
 * Reports which of three ways a two-button dialog ended; the tag lets one listener serve several
 * dialogs and tell them apart.
 */
package com.cityguide.app.interfaces.listeners;

import android.content.DialogInterface;

/**
 * Receives the result of a two-button dialog, identified by its tag.
 */
public interface TwoButtonsDialogListener {

    void onPositive(DialogInterface dialog, String tag);

    void onNegative(DialogInterface dialog, String tag);

    void onCancel(DialogInterface dialog, String tag);
}
