/*
 * Sets up a two-tab screen. Each tab is a sub-fragment titled from string resources. The tabs are
 * added in a fixed order through addTabs, and the pager is wired in onViewCreated once the
 * inherited layout exists.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.guide.core.ui.adapters.TabsPagerAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BuyMarketsSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BuyShoppingCentersSubFragment;

public class BuyFragment extends DefaultTabFragment {

    @Override
    public void addTabs(TabsPagerAdapter adapter) {

        // A fragment and its title are added together, so page index and title index stay matched.
        String title = getResources().getString(R.string.fragment_fun_title_tab_markets);
        adapter.fragments.add(new BuyMarketsSubFragment());
        adapter.titles.add(title);

        title = getResources().getString(R.string.fragment_fun_title_tab_shopping_centers);
        adapter.fragments.add(new BuyShoppingCentersSubFragment());
        adapter.titles.add(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs(view, R.id.tab_layout, R.id.view_pager);
    }
}
