/*
 * Callable that swaps the stored sights for its list through replaceSights, all rows or none. The
 * database work is synchronous, so call() should run on a background thread; the result is false
 * when the transaction rolled back.
 */
package com.guide.core.data.local;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import city.guide.app.models.Sight;

/**
 * Replaces the stored sights with the downloaded ones; true on success.
 */
public class UpdateSightTask implements Callable<Boolean> {

    private final RepositoryImpl repository;
    private final ArrayList<Sight> sights;

    public UpdateSightTask(RepositoryImpl repository, ArrayList<Sight> sights) {
        this.repository = repository;
        this.sights = sights;
    }

    @Override
    public Boolean call() {
        return repository.database.replaceSights(sights);
    }
}
