/*
 * Hosts three tabs on top of DefaultTabFragment: history, transport and useful tips. addTabs
 * appends each new sub-fragment and its localized title to the adapter's fragments and titles
 * lists in step. onViewCreated passes the tab bar and pager ids to setupTabs.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.guide.core.ui.adapters.TabsPagerAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.InfoHistorySubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.InfoTransportSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.InfoUsefulTipsSubFragment;

public class InfoFragment extends DefaultTabFragment {

    @Override
    public void addTabs(TabsPagerAdapter tabPagerAdapter) {
        // Each add goes in a pair, so index i of fragments always matches index i of titles. The
        // order here is the tab order: history at 0, transport at 1, useful tips at 2.
        Fragment historyFragment = new InfoHistorySubFragment();
        String title = getResources().getString(R.string.fragment_info_title_tab_history);
        tabPagerAdapter.fragments.add(historyFragment);
        tabPagerAdapter.titles.add(title);

        Fragment transportFragment = new InfoTransportSubFragment();
        title = getResources().getString(R.string.fragment_info_title_tab_transport);
        tabPagerAdapter.fragments.add(transportFragment);
        tabPagerAdapter.titles.add(title);

        Fragment usefulTipsFragment = new InfoUsefulTipsSubFragment();
        title = getResources().getString(R.string.fragment_info_title_tab_useful_tips);
        tabPagerAdapter.fragments.add(usefulTipsFragment);
        tabPagerAdapter.titles.add(title);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // This runs in onViewCreated, after the view exists, because both ids refer to views
        // inside root.
        setupTabs(root, R.id.tab_layout, R.id.view_pager);
    }
}
