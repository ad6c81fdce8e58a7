/*
 * Shows the app's navigation menu inside a bottom sheet and reports each chosen item id to the
 * hosting activity. onAttach captures the host as the listener and onCreate applies the sheet
 * style. onCreateView inflates the drawer layout and wires its NavigationView, so a selection
 * calls the listener and then closes the sheet.
 */
package com.rennoria.eurovision_2017kievcityguide.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cityguide.app.interfaces.listeners.OnItemClickBottomNavigationDrawerListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.rennoria.eurovision_2017kievcityguide.R;

@SuppressWarnings("ConstantConditions")
public class BottomNavigationDrawerFragment extends BottomSheetDialogFragment {

    /**
     * Set in onAttach, which runs before onCreateView wires the menu, so it is in place by the
     * time an item can be tapped.
     */
    public OnItemClickBottomNavigationDrawerListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Failing here turns a host without the interface into a readable error at attach
            // time, rather than a crash on the first menu tap.
            listener = (OnItemClickBottomNavigationDrawerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnItemClickBottomNavigationDrawerListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setting custom style of BottomSheetDialogFragment
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.partial_drawer_activity_main,
                container, false);
        NavigationView navigationView = view.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                listener.onMenuItemOpen(menuItem.getItemId());
                dismiss();
                // Returning false leaves the item unmarked as selected in the NavigationView. That
                // is harmless, because the sheet is dismissed right after the callback.
                return false;
            }
        });
        return view;
    }
}
