/*
 * Callable that swaps the stored places to eat and sleep for its list through replaceEatSleep. The
 * database call is synchronous, so call() belongs on a background thread; the Boolean is false
 * when replace rolled back.
 */
package com.guide.core.data.local;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import city.guide.app.models.EatItem;

/**
 * Replaces the stored places to eat and sleep with the downloaded ones; true on success.
 */
public class UpdateEatSleepTask implements Callable<Boolean> {

    private final RepositoryImpl repository;
    private final ArrayList<EatItem> eatSleep;

    public UpdateEatSleepTask(RepositoryImpl repository, ArrayList<EatItem> eatSleep) {
        this.repository = repository;
        this.eatSleep = eatSleep;
    }

    @Override
    public Boolean call() {
        return repository.database.replaceEatSleep(eatSleep);
    }
}
