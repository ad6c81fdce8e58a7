/*
 * Ties FoodClickListener to the city food tab, so only that fragment type can host it.
 */
package app.cityguide.core.food.listeners;

import com.rennoria.eurovision_2017kievcityguide.fragments.subFragments.EatCityFoodSubFragment;

/**
 * Opens a clicked city food in its full-screen dialog.
 */
public class CityFoodListener extends FoodClickListener {

    public CityFoodListener(EatCityFoodSubFragment fragment) {
        super(fragment);
    }
}
