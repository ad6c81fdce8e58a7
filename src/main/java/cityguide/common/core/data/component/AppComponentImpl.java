/*
 * Implements AppComponent over AppDatabase: each public method wraps one synchronous query in a
 * Query and hands it to load. load runs the query on appExecutors.diskIO and posts the result to
 * appExecutors.mainThread, so the queries stay off the main thread and the callbacks may touch
 * views and LiveData.
 */
package cityguide.common.core.data.component;

import com.guide.core.data.local.AppDatabase;
import com.guide.core.data.local.AppExecutors;

import java.util.ArrayList;

import app.guide.core.interfaces.data.Bookmark;
import city.guide.app.interfaces.data.ListItem;
import city.guide.app.models.EatItem;
import city.guide.app.models.FoodItem;
import city.guide.app.models.Sight;
import cityguide.common.core.domain.callback.DataCallback;
import cityguide.common.core.domain.component.AppComponent;

/**
 * Reads the local database for the screens: each query runs on the disk executor and its result
 * reaches the callback on the main thread.
 */
public class AppComponentImpl implements AppComponent {

    public final AppDatabase database;
    public final AppExecutors appExecutors;

    public AppComponentImpl(AppDatabase database, AppExecutors appExecutors) {
        this.database = database;
        this.appExecutors = appExecutors;
    }

    @Override
    public void loadPlaces(final ArrayList<String> types, DataCallback<Sight> callback) {
        load(() -> database.getSightsByTypes(types), callback);
    }

    @Override
    public void loadCategory(final String category, DataCallback<EatItem> callback) {
        load(() -> database.getEatSleep(category), callback);
    }

    @Override
    public void loadHomePlaces(DataCallback<ListItem> callback) {
        // The must-see sights are copied into a ListItem list so that the element type matches the
        // callback.
        load(() -> new ArrayList<ListItem>(database.getMustSeeSights()), callback);
    }

    @Override
    public void getBookmarks(DataCallback<Bookmark> callback) {
        // A method reference works as the Query because getBookmarks takes no argument.
        load(database::getBookmarks, callback);
    }

    @Override
    public void getFoodByType(final String type, DataCallback<FoodItem> callback) {
        load(() -> database.getFoodByType(type), callback);
    }

    /**
     * Shared path for every read: the query runs first, then the result is delivered, each step on
     * its own executor.
     */
    private <T> void load(final Query<T> query, final DataCallback<T> callback) {
        appExecutors.diskIO.execute(() -> {
            final ArrayList<T> items = query.run();
            // items is final so that the main-thread lambda can capture it; the callback gets
            // exactly the list the query returned.
            appExecutors.mainThread.execute(() -> callback.onLoaded(items));
        });
    }

    /**
     * One synchronous database read.
     */
    private interface Query<T> {

        ArrayList<T> run();
    }
}
