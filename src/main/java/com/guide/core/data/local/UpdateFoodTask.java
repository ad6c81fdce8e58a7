/*
 * Callable that swaps the stored dishes for its list through replaceFood, with menu lists saved as
 * JSON text. It runs synchronously, so submit it to a background executor; false means the old
 * rows were kept.
 */
package com.guide.core.data.local;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import city.guide.app.models.FoodItem;

/**
 * Replaces the stored dishes with the downloaded ones; true on success.
 */
public class UpdateFoodTask implements Callable<Boolean> {

    private final RepositoryImpl repository;
    private final ArrayList<FoodItem> food;

    public UpdateFoodTask(RepositoryImpl repository, ArrayList<FoodItem> food) {
        this.repository = repository;
        this.food = food;
    }

    @Override
    public Boolean call() {
        return repository.database.replaceFood(food);
    }
}
