/*
 * Ties LiveDataCallback to nationalFood, the list of the national food tab; delivery is left to
 * LiveDataCallback.
 */
package app.guide.core.eat;

import app.cityguide.core.food.FoodViewModel;
import city.guide.app.models.FoodItem;
import cityguide.common.core.domain.callback.LiveDataCallback;

/**
 * Puts the foods of type "national" into FoodViewModel.nationalFood.
 */
public class NationalFoodCallback extends LiveDataCallback<FoodItem> {

    public NationalFoodCallback(FoodViewModel viewModel) {
        super(viewModel.nationalFood);
    }
}
