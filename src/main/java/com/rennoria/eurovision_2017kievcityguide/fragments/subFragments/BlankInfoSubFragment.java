/*
 * Base class for static info pages built from collapsible sections. It stores the host as a
 * FragmentListener and sends every click it receives to the subclass's handleClick by view id. It
 * also offers helpers to expand or collapse a section and to open a link held in a string
 * resource. openLink depends on onAttach having run, because that is where the listener field is
 * set.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.rennoria.eurovision_2017kievcityguide.R;

import app.cityguide.core.interfaces.listeners.FragmentListener;
import app.cityguide.core.ui.GroupClicks;

public abstract class BlankInfoSubFragment extends Fragment implements View.OnClickListener {

    public FragmentListener fragmentListener;

    public BlankInfoSubFragment() {
        // Required empty public constructor
    }

    /**
     * Flips the group between VISIBLE and GONE and swaps the arrow to match. A visible section
     * becomes hidden with a down arrow; any other state, INVISIBLE included, becomes visible with
     * an up arrow.
     */
    public void toggleGroup(Group group, ImageView arrow) {
        if (group.getVisibility() == View.VISIBLE) {
            group.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.ic_arrow_down);
        } else {
            group.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * Turns the string resource id into its text and passes that text to the host's openLink.
     */
    public void openLink(int resId) {
        fragmentListener.openLink(getResources().getString(resId));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            fragmentListener = (FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The section titles are Groups: a tap on a title's views counts as a click on its group.
        GroupClicks.forward(view);
    }

    @Override
    public void onClick(View view) {
        handleClick(view.getId());
    }

    /**
     * Gets the id of the clicked view from onClick; subclasses switch on it to choose an action.
     */
    public abstract void handleClick(int id);

}
