/*
 * Callable that swaps the stored guidebooks for its list through replaceGuidebooks. It returns
 * false either for a null list, without touching the table, or when a failed insert rolled the
 * change back; run it off the main thread.
 */
package com.guide.core.data.local;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import city.guide.app.models.Guidebook;

/**
 * Replaces the stored guidebooks with the downloaded ones; true on success, false for a null list.
 */
public class UpdateGuidebookTask implements Callable<Boolean> {

    private final RepositoryImpl repository;
    private final ArrayList<Guidebook> guidebooks;

    public UpdateGuidebookTask(RepositoryImpl repository, ArrayList<Guidebook> guidebooks) {
        this.repository = repository;
        this.guidebooks = guidebooks;
    }

    @Override
    public Boolean call() {
        return repository.database.replaceGuidebooks(guidebooks);
    }
}
