/*
 * Hosts ten sightseeing-category tabs on top of DefaultTabFragment. addTabs creates a fresh
 * sub-fragment for each category and reads its title from string resources. It appends both to the
 * adapter's parallel fragments and titles lists, and the order of the appends is the tab order.
 * onViewCreated hands the tab layout and view pager ids to setupTabs.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.guide.core.ui.adapters.TabsPagerAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeExcursionsSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeForKidsSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeMonumentsSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeMuseumsSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeObservationDecksSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeOutsideSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeePalacesSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeParksSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeReligionSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.SeeStreetsSubFragment;

public class SeeFragment extends DefaultTabFragment {

    @Override
    public void addTabs(TabsPagerAdapter tabPagerAdapter) {
        // Every block creates a new sub-fragment, reads its title, then adds both. This keeps
        // fragments and titles aligned by index; streets lands at index 0, monuments at 1.
        Fragment streetsFragment = new SeeStreetsSubFragment();
        // Fragment.getResources throws IllegalStateException when the fragment is not attached, so
        // addTabs has to run after attach.
        String title = getResources().getString(R.string.fragment_see_title_tab_streets);
        tabPagerAdapter.fragments.add(streetsFragment);
        tabPagerAdapter.titles.add(title);

        Fragment monumentsFragment = new SeeMonumentsSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_monuments);
        tabPagerAdapter.fragments.add(monumentsFragment);
        tabPagerAdapter.titles.add(title);

        Fragment museumsFragment = new SeeMuseumsSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_museums);
        tabPagerAdapter.fragments.add(museumsFragment);
        tabPagerAdapter.titles.add(title);

        // Reordering whole blocks reorders the tabs. Moving only one of a block's two add calls
        // would shift every later title onto the wrong page.
        Fragment observationDecksFragment = new SeeObservationDecksSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_decks);
        tabPagerAdapter.fragments.add(observationDecksFragment);
        tabPagerAdapter.titles.add(title);

        Fragment excursionsFragment = new SeeExcursionsSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_excursion);
        tabPagerAdapter.fragments.add(excursionsFragment);
        tabPagerAdapter.titles.add(title);

        // Palaces is the sixth tab, index 5. The one title variable is overwritten before each
        // pair of adds, so only its current value matters.
        Fragment palacesFragment = new SeePalacesSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_palaces);
        tabPagerAdapter.fragments.add(palacesFragment);
        tabPagerAdapter.titles.add(title);

        Fragment parksFragment = new SeeParksSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_parks);
        tabPagerAdapter.fragments.add(parksFragment);
        tabPagerAdapter.titles.add(title);

        Fragment religionFragment = new SeeReligionSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_religion);
        tabPagerAdapter.fragments.add(religionFragment);
        tabPagerAdapter.titles.add(title);

        Fragment forKidsFragment = new SeeForKidsSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_kids);
        tabPagerAdapter.fragments.add(forKidsFragment);
        tabPagerAdapter.titles.add(title);

        // Outside is the tenth and last tab, index 9, leaving the adapter with ten fragments and
        // ten titles.
        Fragment outsideFragment = new SeeOutsideSubFragment();
        title = getResources().getString(R.string.fragment_see_title_tab_outside);
        tabPagerAdapter.fragments.add(outsideFragment);
        tabPagerAdapter.titles.add(title);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // This runs in onViewCreated, after the view exists, because both ids refer to views
        // inside root.
        setupTabs(root, R.id.tab_layout, R.id.view_pager);
    }
}
