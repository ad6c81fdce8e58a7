/*
 * A FragmentPagerAdapter backed by two parallel public lists, which the caller fills before
 * attaching it to a pager. The behavior flag goes straight to the superclass.
 */
package app.guide.core.ui.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab screen: the fragment and the title at the same index make one tab.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Add a fragment and its title together; a fragment without a title makes getPageTitle throw
     * IndexOutOfBoundsException for that position.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so any extra titles are never shown.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
