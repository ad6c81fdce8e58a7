/*
 * Wraps the database's guidebook read in a Callable, so a caller can run it on a worker thread and
 * get the raw ArrayList back.
 */
package app.cityguide.core.data.repository;

import cityguide.common.core.data.component.AppComponentImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads all guidebooks from the local database (run it off the main thread).
 */
public class GuidebooksCallable implements Callable<ArrayList> {

    public final AppComponentImpl component;

    public GuidebooksCallable(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public ArrayList call() {
        return component.database.getGuidebooks();
    }
}
