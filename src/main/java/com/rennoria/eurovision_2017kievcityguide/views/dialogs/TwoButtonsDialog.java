/*
 * Builds a non-cancelable alert dialog whose title, message and two button labels come from the
 * arguments. It reports the outcome to the hosting context together with the dialog id.
 * newInstance stores the five strings, onAttach binds the host as listener, and onCreateDialog
 * reads the strings and builds the AlertDialog. onClick routes the positive and negative buttons
 * to the listener, while the back key goes to the listener's cancel callback instead of closing
 * the dialog.
 */
package com.rennoria.eurovision_2017kievcityguide.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cityguide.app.interfaces.listeners.TwoButtonsDialogListener;
import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.Objects;

public class TwoButtonsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public TwoButtonsDialogListener listener;
    /**
     * Echoed back in every listener call, so one host can tell several such dialogs apart.
     */
    public String dialogId;

    /**
     * An empty public constructor lets the framework recreate the fragment, which is why all
     * values travel in the arguments.
     */
    public TwoButtonsDialog() {}

    public static TwoButtonsDialog newInstance(String dialogId,
                                               String dialogTitle,
                                               String dialogMessage,
                                               String positiveButton,
                                               String negativeButton) {
        TwoButtonsDialog twoButtonsDialog = new TwoButtonsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_ID", dialogId);
        bundle.putString("BUNDLE_MESSAGE", dialogMessage);
        bundle.putString("BUNDLE_TITLE", dialogTitle);
        bundle.putString("BUNDLE_POSITIVE_BUTTON", positiveButton);
        bundle.putString("BUNDLE_NEGATIVE_BUTTON", negativeButton);
        twoButtonsDialog.setArguments(bundle);
        return twoButtonsDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Refreshed from the arguments each time the dialog is built, so the id survives
        // recreation.
        dialogId = Objects.requireNonNull(getArguments()).getString("BUNDLE_ID");
        String message = getArguments().getString("BUNDLE_MESSAGE");
        String title = getArguments().getString("BUNDLE_TITLE");
        String positiveButton = getArguments().getString("BUNDLE_POSITIVE_BUTTON");
        String negativeButton = getArguments().getString("BUNDLE_NEGATIVE_BUTTON");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialog);
        builder.setTitle(title);
        builder.setPositiveButton(positiveButton, this);
        builder.setNegativeButton(negativeButton, this);
        builder.setMessage(message);
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // A press sends a down and an up: only the up cancels, so one press cancels once.
                        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                            return true;
                        }
                        listener.onCancel(dialogInterface, dialogId);
                        return true;
                }
                return false;
            }
        };
        builder.setOnKeyListener(keyListener);
        // With the fragment not cancelable, neither back nor a touch outside closes the dialog by
        // itself. Back reaches only the key listener above.
        setCancelable(false);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (TwoButtonsDialogListener) context;
        } catch (ClassCastException newEx) {
            throw new ClassCastException(context.toString() + " must implement TwoButtonsDialogListener");
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any other button code, such as neutral, is ignored. The AlertDialog still closes itself
        // after a button click either way.
        switch (i) {
            case AlertDialog.BUTTON_POSITIVE:
                listener.onPositive(dialogInterface, dialogId);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                listener.onNegative(dialogInterface, dialogId);
                break;
        }
    }

}
