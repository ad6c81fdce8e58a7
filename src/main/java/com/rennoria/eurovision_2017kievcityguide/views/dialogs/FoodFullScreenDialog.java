/*
 * Shows one food item in a full-screen dialog with its title, a picture sized from the screen, and
 * a description. newInstance stores the item in the arguments, keeps the given FoodListener in a
 * field and shows the dialog. onCreate reads the item back, onCreateView finds the views, and
 * onViewCreated binds them. When the item has a non-empty menu list, a toolbar action is added
 * that hands that list to the listener.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.res.ResourcesCompat;
import app.shared.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.cityguide.core.interfaces.listeners.FoodListener;
import city.guide.app.models.FoodItem;
import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.List;
import java.util.Objects;

public class FoodFullScreenDialog extends DialogFragment {

    public FoodItem foodObject;
    public Toolbar toolbar;
    public ImageView imageView;
    public TextView descriptionTextView;
    /**
     * Set only by newInstance and not kept in the arguments. A dialog recreated by the framework
     * therefore has a null listener, and the menu action then does nothing.
     */
    public FoodListener foodListener;

    public static FoodFullScreenDialog newInstance(@NonNull final FragmentManager fragmentManager,
                                                  @NonNull FoodItem item, FoodListener foodListener) {

        FoodFullScreenDialog foodFullScreenDialog = new FoodFullScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGUMENT_DIALOG_FOOD_OBJECT", item);
        foodFullScreenDialog.setArguments(bundle);
        foodFullScreenDialog.foodListener = foodListener;
        foodFullScreenDialog.show(fragmentManager, "DIALOG_FOOD_FULL_SCREEN");
        return foodFullScreenDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        this.foodObject = Objects.requireNonNull(getArguments()).getParcelable("ARGUMENT_DIALOG_FOOD_OBJECT");
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_food_full_screen, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        imageView = view.findViewById(R.id.image_view_picture);
        descriptionTextView = view.findViewById(R.id.text_view_description);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Matching the parent in both directions after start is what stretches the window to
            // full screen.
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
        toolbar.setTitle(foodObject.getTitle());
        List<String> menuList = foodObject.getMenuList();
        // The toolbar menu is inflated only for a non-null, non-empty menu list, so items without
        // one show no menu action at all.
        if (menuList != null && menuList.size() > 0) {
            toolbar.inflateMenu(R.menu.dialog_food_full_screen);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    if (foodListener != null) {
                        // The list is read again from the item at click time rather than reusing
                        // menuList from above.
                        foodListener.showFoods(foodObject.getMenuList());
                    }
                    return true;
                }
            });
        }
        final String imageUrl = foodObject.getImageUrl();
        final int[] screenSize = AppUtils.getScreenSize(Objects.requireNonNull(getContext()));
        final int width = screenSize[0];
        // Width is the first screen-size entry and height is half the second. For {720, 1280} the
        // picture is resized to 720 by 640.
        final int height = screenSize[1] / 2;
        // An empty URL shows the unavailable picture. imageUrl must not be null, since isEmpty is
        // called on it directly.
        if (imageUrl.isEmpty()) {
            final RequestCreator requestCreator = Picasso.get().load(R.drawable.image_unavailable_picture);
            requestCreator.resize(width, height)
                    .placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(imageView, null);
        } else {
            // Non-empty URLs go through getLocalImageUrl before loading, with the same resize,
            // placeholder and error image as the empty branch.
            final String modifiedImageUrl = AppUtils.getLocalImageUrl(imageUrl);
            final RequestCreator requestCreator = Picasso.get().load(modifiedImageUrl);
            requestCreator.resize(width, height)
                    .placeholder(R.drawable.image_loading_picture);
            requestCreator.error(R.drawable.image_unavailable_picture);
            requestCreator.into(imageView, null);
        }
        descriptionTextView.setText(foodObject.getDescription());
        Typeface typeface = ResourcesCompat.getFont(view.getContext(), R.font.manrope_regular);
        descriptionTextView.setTypeface(typeface);
    }

}
