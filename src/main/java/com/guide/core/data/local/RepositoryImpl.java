/*
 * Groups the database and the executors so update tasks reach both through one object; both are
 * final and set once in the constructor.
 */
package com.guide.core.data.local;

import com.guide.core.domain.repository.Repository;

/**
 * The data repository of the update workers: the database and the executors it is written on.
 */
public class RepositoryImpl implements Repository {

    public final AppDatabase database;
    public final AppExecutors appExecutors;

    public RepositoryImpl(AppDatabase database, AppExecutors appExecutors) {
        this.database = database;
        this.appExecutors = appExecutors;
    }
}
