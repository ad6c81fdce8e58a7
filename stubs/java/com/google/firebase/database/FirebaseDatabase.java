// Stand-in for Firebase Realtime Database's FirebaseDatabase: hands out references into a JSON file
// (see DatabaseReference) instead of a remote database.
package com.google.firebase.database;

/**
 * The database. Its data is the JSON file that the system property firebase.database.file names
 * (default stubs/data/sample.json, relative to the working directory).
 */
public final class FirebaseDatabase {

    /** The system property naming the JSON file. */
    public static final String FILE_PROPERTY = "firebase.database.file";

    /** The JSON file used when the property is not set. */
    public static final String DEFAULT_FILE = "stubs/data/sample.json";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    /**
     * No FirebaseApp is needed here, whereas Firebase throws when no default app has been
     * initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
