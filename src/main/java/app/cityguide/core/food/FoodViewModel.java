/*
 * Holds one LiveData list per food tab, which NationalFoodCallback and CityFoodCallback fill. The
 * repository field takes the app component from App.instance when the model is built.
 */
package app.cityguide.core.food;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import city.guide.app.models.FoodItem;
import cityguide.common.core.domain.component.AppComponent;

import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.ArrayList;

/**
 * View model of the food screen, shared by its national and city food tabs.
 */
public class FoodViewModel extends ViewModel {

    public MutableLiveData<ArrayList<FoodItem>> nationalFood = new MutableLiveData<>();
    public MutableLiveData<ArrayList<FoodItem>> cityFood = new MutableLiveData<>();
    /**
     * App.instance must be set before the first FoodViewModel is created, or this initializer
     * throws.
     */
    public AppComponent repository = App.instance.getAppComponent();
}
