/*
 * Builds a screen of four expandable travel sections: aircraft, bus, car and train. Each section
 * has a clickable title group, a description group and an arrow image. onCreateView inflates the
 * layout, keeps the arrows and description groups in fields, and makes this fragment the click
 * listener of each title group. handleClick then maps a title group's id to its description group
 * and arrow, and passes that pair to toggleGroup. The cached fields are set in onCreateView and
 * cleared in onDestroyView, so they are only usable while the view exists.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.BlankInfoSubFragment;

public class GetToFragment extends BlankInfoSubFragment {

    /**
     * Description groups and arrows are fields because handleClick needs them after onCreateView
     * returns. Title groups are only needed for registering listeners, so they stay local there.
     */
    public Group groupDescriptionAircraft;
    public Group groupDescriptionBus;
    public Group groupDescriptionCar;
    public Group groupDescriptionTrain;
    public ImageView arrowAircraft;
    public ImageView arrowBus;
    public ImageView arrowCar;
    public ImageView arrowTrain;

    @Override
    public void handleClick(int id) {
        // Only the four title-group ids do anything; any other id matches no case and is ignored.
        switch (id) {
            case R.id.group_title_aircraft:
                toggleGroup(groupDescriptionAircraft, arrowAircraft);
                break;
            case R.id.group_title_bus:
                toggleGroup(groupDescriptionBus, arrowBus);
                break;
            case R.id.group_title_car:
                toggleGroup(groupDescriptionCar, arrowCar);
                break;
            case R.id.group_title_train:
                toggleGroup(groupDescriptionTrain, arrowTrain);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_get_to, container, false);
        arrowAircraft = root.findViewById(R.id.image_view_arrow_aircraft);
        arrowBus = root.findViewById(R.id.image_view_arrow_bus);
        arrowCar = root.findViewById(R.id.image_view_arrow_car);
        arrowTrain = root.findViewById(R.id.image_view_arrow_train);

        Group groupTitleAircraft = root.findViewById(R.id.group_title_aircraft);
        Group groupTitleBus = root.findViewById(R.id.group_title_bus);
        Group groupTitleCar = root.findViewById(R.id.group_title_car);
        Group groupTitleTrain = root.findViewById(R.id.group_title_train);

        groupDescriptionAircraft = root.findViewById(R.id.group_description_aircraft);
        groupDescriptionBus = root.findViewById(R.id.group_description_bus);
        groupDescriptionCar = root.findViewById(R.id.group_description_car);
        groupDescriptionTrain = root.findViewById(R.id.group_description_train);

        // All four title groups share this fragment as their listener, so taps on any title are
        // handled by this one fragment.
        groupTitleAircraft.setOnClickListener(this);
        groupTitleBus.setOnClickListener(this);
        groupTitleCar.setOnClickListener(this);
        groupTitleTrain.setOnClickListener(this);

        TextView textViewKiwi = root.findViewById(R.id.text_view_link_kiwi);
        // Without LinkMovementMethod, link spans in this text are drawn but do not respond to
        // taps.
        textViewKiwi.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onDestroyView() {
        // Dropping these references lets the destroyed view hierarchy be garbage-collected even
        // while the fragment instance itself is kept, for example on the back stack.
        groupDescriptionAircraft = null;
        groupDescriptionBus = null;
        groupDescriptionCar = null;
        groupDescriptionTrain = null;
        arrowAircraft = null;
        arrowBus = null;
        arrowCar = null;
        arrowTrain = null;
        super.onDestroyView();
    }
}
