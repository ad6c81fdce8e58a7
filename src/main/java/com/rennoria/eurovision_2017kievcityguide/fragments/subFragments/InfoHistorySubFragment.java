/*
 * City history info page with two collapsible sections, legend and coat of arms. onCreateView
 * looks up each section's title group, description group and arrow, and registers this fragment as
 * the click listener on both titles and both wiki buttons. BlankInfoSubFragment forwards each
 * click's view id to handleClick, which either toggles a section or opens the matching link
 * string. The description groups and arrows live in fields because handleClick needs them after
 * onCreateView returns, and they are cleared when the view is destroyed.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.rennoria.eurovision_2017kievcityguide.R;

public class InfoHistorySubFragment extends BlankInfoSubFragment {

    public ImageView legendArrow;
    public ImageView coatOfArmsArrow;
    public Group legendDescription;
    public Group coatOfArmsDescription;

    public InfoHistorySubFragment() {
    }

    /**
     * Gets the id of the clicked view. Ids not listed fall through the switch with no effect.
     * Toggling uses the fields set in onCreateView, so it works only while the view exists.
     */
    @Override
    public void handleClick(int id) {
        switch (id) {
            case R.id.group_title_legend:
                toggleGroup(legendDescription, legendArrow);
                break;
            case R.id.group_title_coat_of_arms:
                toggleGroup(coatOfArmsDescription, coatOfArmsArrow);
                break;
            case R.id.button_wiki_legend:
                openLink(R.string.link_wiki_city_history);
                break;
            case R.id.button_wiki_coat_of_arms:
                openLink(R.string.link_wiki_coat_of_arms);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sub_info_history, container, false);

        // Arrows and description groups go into fields because handleClick reaches them later;
        // title groups and buttons are only needed inside this method.
        legendArrow =
                view.findViewById(R.id.image_view_arrow_legend);
        coatOfArmsArrow =
                view.findViewById(R.id.image_view_arrow_coat_of_arms);

        Group legendTitle =
                view.findViewById(R.id.group_title_legend);
        Group coatOfArmsTitle =
                view.findViewById(R.id.group_title_coat_of_arms);
        legendDescription =
                view.findViewById(R.id.group_description_legend);
        coatOfArmsDescription =
                view.findViewById(R.id.group_description_coat_of_arms);

        MaterialButton wikiLegendBtn =
                view.findViewById(R.id.button_wiki_legend);
        MaterialButton wikiCoatOfArmsBtn =
                view.findViewById(R.id.button_wiki_coat_of_arms);

        //Add click listeners to buttons and titles, the clicks are delegated to handleClick by BlankInfoSubFragment
        wikiLegendBtn.setOnClickListener(this);
        wikiCoatOfArmsBtn.setOnClickListener(this);

        // The title groups' ids are the case labels in handleClick, so a tap on a title toggles
        // only its own section.
        legendTitle.setOnClickListener(this);
        coatOfArmsTitle.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the view references so the old hierarchy can be collected while the fragment
        // instance stays alive.
        coatOfArmsDescription = null;
        legendDescription = null;
        legendArrow = null;
        coatOfArmsArrow = null;
        super.onDestroyView();
    }
}
