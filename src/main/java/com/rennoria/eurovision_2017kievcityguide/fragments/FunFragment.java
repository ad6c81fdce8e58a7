/*
 * Sets up four tabs, each a sub-fragment titled from string resources. The tabs are added in a
 * fixed order through addTabs, and the pager and tab strip are connected once the view exists.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.guide.core.ui.adapters.TabsPagerAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.FunAmusementSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.FunConcertHallsSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.FunOthersSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.FunTheatersSubFragment;

public class FunFragment extends DefaultTabFragment {

    @Override
    public void addTabs(TabsPagerAdapter adapter) {

        // Each title is added together with its fragment, so page index and title index stay
        // matched across all four tabs.
        String title = getResources().getString(R.string.fragment_fun_title_tab_amusements);
        adapter.fragments.add(new FunAmusementSubFragment());
        adapter.titles.add(title);

        title = getResources().getString(R.string.fragment_fun_title_tab_concert_halls);
        adapter.fragments.add(new FunConcertHallsSubFragment());
        adapter.titles.add(title);

        title = getResources().getString(R.string.fragment_fun_title_tab_theaters);
        adapter.fragments.add(new FunTheatersSubFragment());
        adapter.titles.add(title);

        title = getResources().getString(R.string.fragment_fun_title_tab_others);
        adapter.fragments.add(new FunOthersSubFragment());
        adapter.titles.add(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after the inherited onCreateView has inflated the layout, so both ids can be
        // found in the view.
        setupTabs(view, R.id.tab_layout, R.id.view_pager);
    }
}
