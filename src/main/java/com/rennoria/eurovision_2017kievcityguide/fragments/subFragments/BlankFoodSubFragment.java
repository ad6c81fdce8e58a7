/*
 * Base class for the food list pages. On attach it requires the host context to implement three
 * callback interfaces, and it keeps two of them in public fields that subclasses use for progress
 * and food handling. The casts happen only in onAttach, so both fields are null until the fragment
 * is attached.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments.subFragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.cityguide.core.interfaces.callbacks.OnChangeDataDownloadStatusCallback;
import app.cityguide.core.interfaces.listeners.FoodListener;
import app.cityguide.core.interfaces.listeners.FragmentListener;

public abstract class BlankFoodSubFragment extends Fragment {

    /**
     * Set from the host in onAttach; subclasses call showProgress and hideProgress on it around
     * each data delivery.
     */
    public OnChangeDataDownloadStatusCallback dataStatusCallback;
    public FoodListener foodCallback;

    public BlankFoodSubFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Only verifies that the host implements FragmentListener
            FragmentListener fragmentListener = (FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentListener");
        }

        try {
            dataStatusCallback = (OnChangeDataDownloadStatusCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }

        try {
            // If the host fails any of these casts, attachment throws a ClassCastException naming
            // the host, so a subclass never runs with one of these callbacks missing.
            foodCallback = (FoodListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

}
