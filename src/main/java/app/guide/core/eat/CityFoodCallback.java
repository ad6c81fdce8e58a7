/*
 * Ties LiveDataCallback to cityFood, the list of the city food tab; delivery is left to
 * LiveDataCallback.
 */
package app.guide.core.eat;

import app.cityguide.core.food.FoodViewModel;
import city.guide.app.models.FoodItem;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the foods of type "city" into FoodViewModel.cityFood.
 */
public class CityFoodCallback extends LiveDataCallback<FoodItem> {

    public CityFoodCallback(FoodViewModel viewModel) {
        super(viewModel.cityFood);
    }
}
