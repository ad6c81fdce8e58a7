/*
 * Shows a transport guide made of seven collapsible sections and ten link buttons. onCreateView
 * inflates the layout, keeps each section's arrow image and description group in fields, and
 * registers this fragment as click listener on every section title and button. handleClick then
 * turns a clicked view id into either toggleGroup on the matching description and arrow pair or
 * openLink with a string resource. onDestroyView clears the kept views, so handleClick can only
 * act on them between those two lifecycle calls.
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

public class InfoTransportSubFragment extends BlankInfoSubFragment {

  /**
   * Arrow images, one per section, each handed to toggleGroup together with the description group
   * of the same section; filled in onCreateView and set back to null in onDestroyView.
   */
  public ImageView
      faresArrowView,
      metroArrowView,
      busArrowView,
      marshrutkaArrowView,
      funicularArrowView,
      taxiArrowView,
      transferArrowView;

  /**
   * Description groups that toggleGroup acts on when a section title is clicked, each paired with
   * the arrow of the same name above.
   */
  public Group
      faresDescriptionGroup,
      metroDescriptionGroup,
      busDescriptionGroup,
      marshrutkaDescriptionGroup,
      funicularDescriptionGroup,
      taxiDescriptionGroup,
      transferDescriptionGroup;

  /**
   * Every case label is an R.id constant, which Java requires to be a constant expression; an id
   * with no matching case falls through the switch and does nothing.
   */
  @Override
  public void handleClick(final int VIEW_ID) {
        switch (VIEW_ID) {
            // Title cases read the description and arrow fields, so they rely on onCreateView
            // having run and onDestroyView not yet having cleared them.
            case R.id.group_title_fares:
                toggleGroup(faresDescriptionGroup, faresArrowView);
                break;
            case R.id.group_title_metro:
                toggleGroup(metroDescriptionGroup, metroArrowView);
                break;
            case R.id.group_title_bus:
                toggleGroup(busDescriptionGroup, busArrowView);
                break;
            case R.id.group_title_marshrutka:
                toggleGroup(marshrutkaDescriptionGroup, marshrutkaArrowView);
                break;
            case R.id.group_title_funicular:
                toggleGroup(funicularDescriptionGroup, funicularArrowView);
                break;
            case R.id.group_title_taxi:
                toggleGroup(taxiDescriptionGroup, taxiArrowView);
                break;
            case R.id.group_title_transfer:
                toggleGroup(transferDescriptionGroup, transferArrowView);
                break;

      // Button cases pass the string resource id itself, not its text, to openLink; for example a
      // tap on button_metro_map hands over R.string.link_map_metro.
      case R.id.button_mobile_app:
        openLink(R.string.link_app_digital_kyiv);
        break;

      case R.id.button_web_official_tarrifs:
        openLink(R.string.link_web_ekvytok);
        break;

      case R.id.button_wiki_metro:
        openLink(R.string.link_wiki_kyiv_metro);
        break;

      case R.id.button_metro_map:
        openLink(R.string.link_map_metro);
        break;

      case R.id.button_wiki_funicular:
        openLink(R.string.link_wiki_funicular);
        break;

      case R.id.button_app_easyway:
        openLink(R.string.link_app_easyway);
        break;

      case R.id.button_app_uber:
        openLink(R.string.link_app_uber);
        break;

          case R.id.button_app_uklon:
              openLink(R.string.link_app_uklon);
              break;

          case R.id.button_app_bolt:
              openLink(R.string.link_app_bolt);
              break;

      case R.id.button_web_kyivpastrans:
        openLink(R.string.link_web_kyivpastrans);
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment returns the view and its container adds it;
    // attaching here as well would give the view a parent twice.
    View rootView = inflater.inflate(R.layout.fragment_sub_info_transport, container,
        false);

    // Find ArrowView
    faresArrowView = rootView.findViewById(R.id.image_view_arrow_fares);
    metroArrowView = rootView.findViewById(R.id.image_view_arrow_metro);
    busArrowView = rootView.findViewById(R.id.image_view_arrow_bus);
    marshrutkaArrowView = rootView.findViewById(R.id.image_view_arrow_marshrutka);
    funicularArrowView = rootView.findViewById(R.id.image_view_arrow_funicular);
    taxiArrowView = rootView.findViewById(R.id.image_view_arrow_taxi);
    transferArrowView = rootView.findViewById(R.id.image_view_arrow_transfer);

    // Find Titles
    Group faresTitle = rootView.findViewById(R.id.group_title_fares);
    Group metroTitle = rootView.findViewById(R.id.group_title_metro);
    Group busTitle = rootView.findViewById(R.id.group_title_bus);
    Group marshrutkaTitle = rootView.findViewById(R.id.group_title_marshrutka);
    Group funicularTitle = rootView.findViewById(R.id.group_title_funicular);
    Group taxiTitle = rootView.findViewById(R.id.group_title_taxi);
    Group transferTitle = rootView.findViewById(R.id.group_title_transfer);

    // Find DescriptionGroup
    faresDescriptionGroup = rootView.findViewById(R.id.group_description_fares);
    metroDescriptionGroup = rootView.findViewById(R.id.group_description_metro);
    busDescriptionGroup = rootView.findViewById(R.id.group_description_bus);
    marshrutkaDescriptionGroup = rootView.findViewById(R.id.group_description_marshrutka);
    funicularDescriptionGroup = rootView.findViewById(R.id.group_description_funicular);
    taxiDescriptionGroup = rootView.findViewById(R.id.group_description_taxi);
    transferDescriptionGroup = rootView.findViewById(R.id.group_description_transfer);

    // Find Buttons
    MaterialButton ekvytokButton = rootView.findViewById(R.id.button_web_official_tarrifs);
    MaterialButton mobileAppButton = rootView.findViewById(R.id.button_mobile_app);
    MaterialButton metroMapButton = rootView.findViewById(R.id.button_metro_map);
    MaterialButton wikiMetroButton = rootView.findViewById(R.id.button_wiki_metro);
    MaterialButton kyivPasTransButton = rootView.findViewById(R.id.button_web_kyivpastrans);
    MaterialButton easyWayButton = rootView.findViewById(R.id.button_app_easyway);
    MaterialButton wikiFunicularButton = rootView.findViewById(R.id.button_wiki_funicular);
    MaterialButton uberButton = rootView.findViewById(R.id.button_app_uber);
    MaterialButton uklonButton = rootView.findViewById(R.id.button_app_uklon);
    MaterialButton boltButton = rootView.findViewById(R.id.button_app_bolt);

    // Set onClickListeners
    mobileAppButton.setOnClickListener(this);
    ekvytokButton.setOnClickListener(this);
    metroMapButton.setOnClickListener(this);
    wikiMetroButton.setOnClickListener(this);
    kyivPasTransButton.setOnClickListener(this);
    easyWayButton.setOnClickListener(this);
    wikiFunicularButton.setOnClickListener(this);
    uberButton.setOnClickListener(this);
    uklonButton.setOnClickListener(this);
    boltButton.setOnClickListener(this);

      faresTitle.setOnClickListener(this);
      metroTitle.setOnClickListener(this);
      busTitle.setOnClickListener(this);
      marshrutkaTitle.setOnClickListener(this);
      funicularTitle.setOnClickListener(this);
      taxiTitle.setOnClickListener(this);
      transferTitle.setOnClickListener(this);


    return rootView;
  }



  @Override
  public void onDestroyView() {
    // Clears every view field before the view hierarchy goes away, so a fragment kept alive
    // without its view, for instance on the back stack, does not hold on to the old views.
    faresDescriptionGroup = null;
    metroDescriptionGroup = null;
    busDescriptionGroup = null;
    marshrutkaDescriptionGroup = null;
    funicularDescriptionGroup = null;
    taxiDescriptionGroup = null;
    transferDescriptionGroup = null;

    faresArrowView = null;
    metroArrowView = null;
    busArrowView = null;
    marshrutkaArrowView = null;
    funicularArrowView = null;
    taxiArrowView = null;
    transferArrowView = null;

      // super runs last, after this fragment's own view references are gone.
      super.onDestroyView();
  }
}
