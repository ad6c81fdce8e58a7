/*
 * Presents a title and a message, read from the fragment arguments, as a dialog that fills the
 * whole window. onCreate reads the two strings and picks the full-screen style, and onCreateView
 * finds the toolbar and the message view. onStart stretches the window and sets its slide
 * animation. onViewCreated fills the views and makes the toolbar's navigation button close the
 * dialog.
 */
package com.rennoria.eurovision_2017kievcityguide.views.dialogs;

import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.Objects;

public class BaseFullScreenDialog extends DialogFragment {

    public Toolbar toolbar;
    public TextView messageView;
    public String dialogTitle;
    public String dialogMessage;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // Arguments must be set before the fragment is created, or requireNonNull throws. A
        // missing key simply yields a null title or message.
        this.dialogTitle = Objects.requireNonNull(getArguments()).getString("ARGUMENT_DIALOG_TITLE");
        this.dialogMessage = getArguments().getString("ARGUMENT_DIALOG_MESSAGE");

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_base_full_screen, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        messageView = view.findViewById(R.id.text_view_message);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is available only once the dialog has started, so sizing happens here.
        // When the fragment is not shown as a dialog, getDialog returns null and the block is
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(
                    R.style.AppTheme_Slide);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        toolbar.setTitle(dialogTitle);
        messageView.setText(dialogMessage);
        // The font is set in code on the message only; the toolbar title keeps the font from its
        // style.
        Typeface typeface = ResourcesCompat.getFont(view.getContext(), R.font.manrope_regular);
        messageView.setTypeface(typeface);
    }

}
