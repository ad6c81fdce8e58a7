/*
 * A Callable that carries a list of eatery ids to the database lookup, so the read can run on a
 * worker thread.
 */
package app.guide.core.data.local;

import cityguide.common.core.data.component.AppComponentImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the eateries with the given ids from the local database (run it off the main thread).
 */
public class EateriesByIdQuery implements Callable<ArrayList> {

    public final AppComponentImpl component;
    public final List<String> ids;

    public EateriesByIdQuery(AppComponentImpl component, List<String> ids) {
        this.component = component;
        this.ids = ids;
    }

    @Override
    public ArrayList call() {
        // The ids are passed as given and kept by reference; changing the list before call runs
        // changes the query.
        return component.database.getEatSleepByIds(ids);
    }
}
