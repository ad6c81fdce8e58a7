/*
 * Holds one MutableLiveData per list the main screens show, plus the component that fills them.
 * Callbacks such as MuseumsCallback take a field's object at construction and keep it in their
 * final target, so loads reach screens only through these exact objects. Screens observe a field,
 * pass the matching callback to an AppComponent method, and see the list when the main-thread
 * callback sets it. Because the fields are public and not final, a field replaced after its
 * callback was built leaves that callback writing to the old, unobserved object.
 */
package cityguide.common.core.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.guide.core.interfaces.data.Bookmark;
import city.guide.app.interfaces.data.ListItem;
import city.guide.app.models.EatItem;
import city.guide.app.models.Guidebook;
import city.guide.app.models.Sight;
import cityguide.common.core.domain.component.AppComponent;

import com.rennoria.eurovision_2017kievcityguide.App;

import java.util.ArrayList;

/**
 * The activity-scoped view model of the main screen: the app component that loads the data and
 * one LiveData per list the screens show.
 */
public class MainViewModel extends ViewModel {

    /**
     * Read once, when the view model is constructed, so App.instance must already exist by then;
     * every screen sharing this view model also shares this component.
     */
    public AppComponent appComponent = App.instance.getAppComponent();

    /**
     * Each field starts with no value (null) until its first load answers, so observers must
     * handle the empty state.
     */
    public MutableLiveData<ArrayList<Guidebook>> guidebooks = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ListItem>> homeItems = new MutableLiveData<>();
    public MutableLiveData<ArrayList<EatItem>> sleepItems = new MutableLiveData<>();
    public MutableLiveData<ArrayList<EatItem>> eatItems = new MutableLiveData<>();
    public MutableLiveData<ArrayList<EatItem>> eateries = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Bookmark>> bookmarks = new MutableLiveData<>();
    /**
     * Holds an error message as text rather than a list; it shares the life of the other fields,
     * so the last message stays until replaced.
     */
    public MutableLiveData<String> loadError = new MutableLiveData<>();

    public MutableLiveData<ArrayList<Sight>> marketsData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> shoppingCentersData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> amusementData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> concertHallsData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> othersData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> theatersData = new MutableLiveData<>();

    /**
     * The per-type sight lists below are each filled by the callback class of the same type, one
     * query per list.
     */
    public MutableLiveData<ArrayList<Sight>> excursionsLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> kidsLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> monumentsLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> museumsLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> observationDecksLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> outsideLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> palacesLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> parksLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Sight>> religionLiveData = new MutableLiveData<>();
    // streets
    public MutableLiveData<ArrayList<Sight>> liveData = new MutableLiveData<>();
}
