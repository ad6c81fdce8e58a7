/*
 * Shows one eating place in a full-screen dialog: its title and a website action in the toolbar, a
 * picture, address, description, and tappable call and map groups. newInstance packs the item into
 * the arguments and shows the dialog at once. onCreate reads the item back, onCreateView looks up
 * the views, onStart stretches the window, and onViewCreated binds the item to them. Website, call
 * and map actions reach the hosting activity only when it is a BaseActivity; otherwise they do
 * nothing.
 */
package com.rennoria.eurovision_2017kievcityguide.views.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.res.ResourcesCompat;
import app.shared.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.cityguide.core.ui.GroupClicks;
import city.guide.app.models.EatItem;
import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.activities.BaseActivity;

import java.util.Objects;

public class EatFullScreenDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreate, so it is restored from the parcel when the fragment is
     * recreated. Every binding in onViewCreated dereferences it.
     */
    public EatItem eatObject;
    public Toolbar toolbar;
    public ImageView logoImageView;
    public TextView addressTextView, descriptionTextView, phoneTextView;
    public Group callGroup, mapGroup;

    /**
     * Passing the item through the arguments bundle rather than a field lets the framework restore
     * it on recreation. The dialog is already shown inside this call under the tag
     * DIALOG_EAT_FULL_SCREEN, so callers get back an instance that is already on screen.
     */
    public static EatFullScreenDialog newInstance(@NonNull final FragmentManager fragmentManager,
                                                  @NonNull EatItem item) {

        EatFullScreenDialog eatFullScreenDialog = new EatFullScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENT_DIALOG_EAT_OBJECT", item);
        eatFullScreenDialog.setArguments(bundle);
        eatFullScreenDialog.show(fragmentManager, "DIALOG_EAT_FULL_SCREEN");
        return eatFullScreenDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        this.eatObject = Objects.requireNonNull(getArguments()).getParcelable("ARGUMENT_DIALOG_EAT_OBJECT");
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_eat_full_screen, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        logoImageView = view.findViewById(R.id.image_view_logo);
        addressTextView = view.findViewById(R.id.text_view_address);
        descriptionTextView = view.findViewById(R.id.text_view_description);
        phoneTextView = view.findViewById(R.id.text_view_phone_number);
        callGroup = view.findViewById(R.id.group_call);
        mapGroup = view.findViewById(R.id.group_map);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Matching the parent in both directions once the window exists is what makes the dialog
        // cover the full screen.
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
        toolbar.setTitle(eatObject.getTitle());
        toolbar.inflateMenu(R.menu.dialog_eat_full_screen);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // Every menu click is reported as handled, including any item other than the
                // website one.
                if (item.getItemId() == R.id.menu_web) {
                    String webSiteUrl = eatObject.getWebsiteUrl();
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        final BaseActivity activityBase = (BaseActivity) activity;
                        activityBase.openLink(webSiteUrl);
                    }
                }
                return true;
            }
        });
        final String imageUrl = eatObject.getImageUrl();
        final int[] screenSize = AppUtils.getScreenSize(Objects.requireNonNull(getContext()));
        final int width = screenSize[0];
        // The picture target is the first screen-size entry as width and half the second as
        // height. For {1080, 1920} the image is resized to 1080 by 960.
        final int height = screenSize[1] / 2;
        // An empty URL loads the unavailable picture from resources instead. imageUrl must not be
        // null, since isEmpty is called on it directly.
        if (imageUrl.isEmpty()) {
            final RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(width, height)
                        .placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(logoImageView, null);
        } else {
            // A non-empty URL is first passed through getLocalImageUrl. It then loads with the
            // same size, loading placeholder and unavailable error image as the empty case.
            String modifiedImageUrl = AppUtils.getLocalImageUrl(imageUrl);
            final RequestCreator requestCreator = Picasso.get().load(modifiedImageUrl);
            requestCreator.resize(width, height)
                        .placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(logoImageView, null);
        }
        addressTextView.setText(eatObject.getAddress());
        descriptionTextView.setText(eatObject.getDescription());
        Typeface typeface = ResourcesCompat.getFont(view.getContext(), R.font.manrope_regular);
        addressTextView.setTypeface(typeface);
        descriptionTextView.setTypeface(typeface);
        String phoneNumber = eatObject.getPhone();
        // A null or empty phone hides the whole call group, so the call action cannot be tapped
        // without a number.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            phoneTextView.setText(phoneNumber);
            phoneTextView.setTypeface(typeface);
        } else {
            callGroup.setVisibility(View.GONE);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // One listener serves both groups and tells them apart by view id.
                switch (v.getId()) {

                    case R.id.group_call:
                        String phoneNumber = eatObject.getPhone();
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            final BaseActivity activityBase = (BaseActivity) activity;
                            activityBase.callPhone(phoneNumber);
                        }
                        break;

                    case R.id.group_map:
                        EatItem eatItem = eatObject;
                        FragmentActivity eatActivity = getActivity();
                        if (eatActivity instanceof BaseActivity) {
                            final BaseActivity activityBase = (BaseActivity) eatActivity;
                            // The map action hands over the whole item, not just its address,
                            // together with the dialog's context.
                            activityBase.showOnMap(getContext(), eatItem);

                        }
                        break;

                }
            }
        };
        mapGroup.setOnClickListener(onClickListener);
        callGroup.setOnClickListener(onClickListener);
        // A Group is never tapped itself: a tap on a view it groups counts as a tap on the group.
        GroupClicks.forward(view);

    }

}
