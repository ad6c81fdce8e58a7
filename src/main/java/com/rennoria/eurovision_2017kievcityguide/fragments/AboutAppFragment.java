/*
 * Builds an information screen with two collapsible sections. Each section has a clickable title
 * group that shows or hides a description group and turns its arrow, through the inherited
 * toggleGroup. The screen also shows the app's version name and makes four text views follow the
 * links in their text. The description groups and arrows are kept in fields so that handleClick
 * can reach them, and they are cleared when the view is destroyed.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import app.shared.utils.AppUtils;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BlankInfoSubFragment;

public class AboutAppFragment extends BlankInfoSubFragment {

    /**
     * These fields are filled in onCreateView and read by handleClick. They are null before the
     * view is created and after onDestroyView.
     */
    public ImageView copyrightArrowView;
    public ImageView warningArrowView;
    public Group copyrightDescriptionGroup;
    public Group warningDescriptionGroup;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_about_app, container, false);

        copyrightArrowView = rootView.findViewById(R.id.image_view_arrow_copyright);
        warningArrowView = rootView.findViewById(R.id.image_view_arrow_warning);

        Group copyrightGroup = rootView.findViewById(R.id.group_title_copyright);
        Group warningGroup = rootView.findViewById(R.id.group_title_warning);

        copyrightDescriptionGroup = rootView.findViewById(R.id.group_description_copyright);
        warningDescriptionGroup = rootView.findViewById(R.id.group_description_warning);

        // The fragment itself listens to both title groups, so the ids of these two groups are
        // what handleClick switches on.
        copyrightGroup.setOnClickListener(this);
        warningGroup.setOnClickListener(this);

        TextView codeVersion = rootView.findViewById(R.id.text_view_code_version);
        codeVersion.setText(AppUtils.getVersionName());

        TextView facebookLink = rootView.findViewById(R.id.text_view_facebook_link);
        TextView googlePlayLink = rootView.findViewById(R.id.text_view_google_play_link);
        TextView privacyPolicy = rootView.findViewById(R.id.text_view_privacy_policy);
        TextView webLink = rootView.findViewById(R.id.text_view_web_link);

        // LinkMovementMethod lets taps on link spans in each text view open the link. Without it
        // the links would show but not respond.
        facebookLink.setMovementMethod(LinkMovementMethod.getInstance());
        googlePlayLink.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        webLink.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public void handleClick(int id) {

        // Any id other than the two title groups is ignored. Each branch pairs a description group
        // with its own arrow.
        switch (id) {
            case R.id.group_title_copyright:
                toggleGroup(copyrightDescriptionGroup, copyrightArrowView);
                break;
            case R.id.group_title_warning:
                toggleGroup(warningDescriptionGroup, warningArrowView);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the references after the view hierarchy is destroyed keeps the fragment from
        // holding destroyed views.
        copyrightDescriptionGroup = null;
        warningDescriptionGroup = null;

        copyrightArrowView = null;
        warningArrowView = null;
    }
}
