/*
 * Base for screens with tabs. It inflates a shared layout with a tab strip and a pager. setupTabs
 * creates an adapter on the child fragment manager, lets the subclass fill it through addTabs, and
 * then attaches it to the pager and tab strip.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.guide.core.ui.adapters.TabsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.rennoria.eurovision_2017kievcityguide.R;

public abstract class DefaultTabFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_default_tab, container, false);
    }

    public abstract void addTabs(TabsPagerAdapter adapter);

    public final void setupTabs(@NonNull View view, int tabLayoutIndex, int ViewPagerIndex) {

        TabLayout tabLayout = view.findViewById(tabLayoutIndex);

        ViewPager fragmentPager = view.findViewById(ViewPagerIndex);

        // With this behavior only the visible page is resumed, and the other pages stop at
        // started.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // The pages are filled before setAdapter, so the pager sees the full page count when it
        // first reads the adapter.
        addTabs(adapter);

        fragmentPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(fragmentPager);
    }
}
