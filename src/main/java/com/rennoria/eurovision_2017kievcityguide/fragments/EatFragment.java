/*
 * Shows three food tabs. Before inflating the shared tab layout, it creates a FoodViewModel scoped
 * to this fragment. It gives the view model new national and city food LiveData objects and asks
 * the repository for each food type, with callbacks bound to that view model. The tabs and pager
 * are built in onViewCreated through the inherited setupTabs.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import cityguide.common.core.data.component.AppComponentImpl;
import app.guide.core.eat.CityFoodCallback;
import app.cityguide.core.food.FoodViewModel;
import app.guide.core.eat.NationalFoodCallback;
import app.guide.core.ui.adapters.TabsPagerAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.EatCityFoodSubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.EatEaterySubFragment;
import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.EatNationalFoodSubFragment;

public class EatFragment extends DefaultTabFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FoodViewModel viewModel = new ViewModelProvider(this).get(FoodViewModel.class);
        // Fresh LiveData objects are set before the requests, so each callback has a holder to
        // write into. They are replaced every time the view is created.
        viewModel.nationalFood = new MutableLiveData<>();
        viewModel.cityFood = new MutableLiveData<>();
        ((AppComponentImpl) viewModel.repository).getFoodByType("national", new NationalFoodCallback(viewModel));
        ((AppComponentImpl) viewModel.repository).getFoodByType("city", new CityFoodCallback(viewModel));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void addTabs(TabsPagerAdapter adapter) {

        // The tab order here is national food, city food and then eateries. Each title is added
        // next to its fragment, so the indexes stay matched.
        String title = getResources().getString(R.string.fragment_eat_title_tab_national_food);
        adapter.fragments.add(new EatNationalFoodSubFragment());
        adapter.titles.add(title);

        title = getResources().getString(R.string.fragment_eat_title_tab_city_food);
        adapter.fragments.add(new EatCityFoodSubFragment());
        adapter.titles.add(title);

        title = getResources().getString(R.string.fragment_eat_title_tab_eatery);
        adapter.fragments.add(new EatEaterySubFragment());
        adapter.titles.add(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs(view, R.id.tab_layout, R.id.view_pager);
    }
}
