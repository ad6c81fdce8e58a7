/*
 * Holds the root reference of the default Firebase database and the chosen language; callers build
 * every path from that root as children.
 */
package com.guide.core.data.remote;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The remote database (its root reference) and the language whose data are read.
 */
public class RemoteDataSource {

    /**
     * The shared instance; AppHarness clears it because it is tied to one application.
     */
    public static RemoteDataSource instance;

    public final DatabaseReference database;
    public final String language;

    /**
     * @param packageName the app's package name; the data of this app sit at the database root
     * @param language    the language node under "data"
     */
    public RemoteDataSource(String packageName, String language) {
        this.database = FirebaseDatabase.getInstance().getReference();
        this.language = language;
    }
}
