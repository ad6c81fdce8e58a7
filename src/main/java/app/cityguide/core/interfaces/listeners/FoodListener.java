/*
 * The ids are plain strings; EateriesByIdQuery can load the matching eateries.
 */
package app.cityguide.core.interfaces.listeners;

import java.util.List;

/**
 * Shows the eateries that serve a food, given their ids.
 */
public interface FoodListener {

    void showFoods(List<String> eateryIds);
}
