/*
 * Shows seven collapsible travel tip sections, each made of a title group, a description group and
 * an arrow image. onCreateView inflates the layout, keeps the arrows and description groups in
 * fields and registers this fragment as click listener on every title. handleClick maps a title id
 * to toggleGroup on that section's pair, and onDestroyView clears the fields again.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.rennoria.eurovision_2017kievcityguide.R;

public class InfoUsefulTipsSubFragment extends BlankInfoSubFragment {

  /**
   * Arrow images passed to toggleGroup; the safety section uses crimeArrowView, which is looked up
   * from image_view_arrow_crime.
   */
  public ImageView crimeArrowView, drivingArrowView, languageArrowView, alcoholArrowView, themesArrowView, tipsArrowView, waterArrowView;

  /**
   * Description groups, one per section, matched in handleClick with the arrow of the same
   * section; they hold views only between onCreateView and onDestroyView.
   */
  public Group
      safetyDescriptionGroup,
      drivingDescriptionGroup,
      languageDescriptionGroup,
      alcoholDescriptionGroup,
      themesDescriptionGroup,
      tipsDescriptionGroup, waterDescriptionGroup;

  @Override
  public void handleClick(final int VIEW_ID) {
    // Only the seven title ids have cases; any other id leaves every section unchanged. For
    // example a click on group_title_water toggles waterDescriptionGroup with waterArrowView.
    switch (VIEW_ID) {
      case R.id.group_title_safety:
          toggleGroup(safetyDescriptionGroup, crimeArrowView);
        break;
      case R.id.group_title_driving:
          toggleGroup(drivingDescriptionGroup, drivingArrowView);
        break;
      case R.id.group_title_language:
          toggleGroup(languageDescriptionGroup, languageArrowView);
        break;
      case R.id.group_title_alcohol:
          toggleGroup(alcoholDescriptionGroup, alcoholArrowView);
        break;
      case R.id.group_title_themes:
          toggleGroup(themesDescriptionGroup, themesArrowView);
        break;
      case R.id.group_title_tips:
          toggleGroup(tipsDescriptionGroup, tipsArrowView);
        break;
      case R.id.group_title_water:
          toggleGroup(waterDescriptionGroup, waterArrowView);
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the returned view is added to its container by the fragment
    // framework, not here.
    View rootView = inflater.inflate(R.layout.fragment_sub_info_useful_tips, container,
        false);

    // Find ArrowViews
    crimeArrowView = rootView.findViewById(R.id.image_view_arrow_crime);
    drivingArrowView = rootView.findViewById(R.id.image_view_arrow_driving);
    languageArrowView = rootView.findViewById(R.id.image_view_arrow_language);
    alcoholArrowView = rootView.findViewById(R.id.image_view_arrow_alcohol);
    themesArrowView = rootView.findViewById(R.id.image_view_arrow_themes);
    tipsArrowView = rootView.findViewById(R.id.image_view_arrow_tips);
    waterArrowView = rootView.findViewById(R.id.image_view_arrow_water);

    // Find Titles
    Group safetyTitle = rootView.findViewById(R.id.group_title_safety);
    Group drivingTitle = rootView.findViewById(R.id.group_title_driving);
    Group languageTitle = rootView.findViewById(R.id.group_title_language);
    Group alcoholTitle = rootView.findViewById(R.id.group_title_alcohol);
    Group themesTitle = rootView.findViewById(R.id.group_title_themes);
    Group tipsTitle = rootView.findViewById(R.id.group_title_tips);
    Group waterTitle = rootView.findViewById(R.id.group_title_water);

    // Find DescriptionGroup
    safetyDescriptionGroup = rootView.findViewById(R.id.group_description_safety);
    drivingDescriptionGroup = rootView.findViewById(R.id.group_description_driving);
    languageDescriptionGroup = rootView.findViewById(R.id.group_description_language);
    alcoholDescriptionGroup = rootView.findViewById(R.id.group_description_alcohol);
    themesDescriptionGroup = rootView.findViewById(R.id.group_description_themes);
    tipsDescriptionGroup = rootView.findViewById(R.id.group_description_tips);
    waterDescriptionGroup = rootView.findViewById(R.id.group_description_water);

    // Set onClickListeners
    safetyTitle.setOnClickListener(this);
    drivingTitle.setOnClickListener(this);
    languageTitle.setOnClickListener(this);
    alcoholTitle.setOnClickListener(this);
    themesTitle.setOnClickListener(this);
    tipsTitle.setOnClickListener(this);
    waterTitle.setOnClickListener(this);

    return rootView;
  }


  @Override
  public void onDestroyView() {
    // Drops the references to views that are about to be destroyed, so the fragment does not keep
    // the old hierarchy alive while it has no view; super is called only after this.
    safetyDescriptionGroup = null;
    drivingDescriptionGroup = null;
    languageDescriptionGroup = null;
    alcoholDescriptionGroup = null;
    themesDescriptionGroup = null;
    tipsDescriptionGroup = null;
    waterDescriptionGroup = null;

    crimeArrowView = null;
    drivingArrowView = null;
    languageArrowView = null;
    alcoholArrowView = null;
    themesArrowView = null;
    tipsArrowView = null;
    waterArrowView = null;

    super.onDestroyView();
  }
}
