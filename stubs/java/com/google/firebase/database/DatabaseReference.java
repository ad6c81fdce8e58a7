// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the JSON tree; get() reads the
// JSON file anew and answers with the node at that path.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * A path from the root of the tree ("/"-separated in child()).
 */
public final class DatabaseReference {

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** The reference at pathString below this one; pathString may hold several "/"-separated names. */
    public DatabaseReference child(String pathString) {
        String[] names = DataSnapshot.split(pathString);
        String[] childPath = Arrays.copyOf(path, path.length + names.length);
        System.arraycopy(names, 0, childPath, path.length, names.length);
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the node once. The task succeeds with the node's snapshot (exists() is false for a missing
     * node) and fails when the file cannot be read or parsed. It is complete when returned.
     */
    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        try {
            // Unlike Firebase, which fetches from the server or its cache and completes the task
            // later, this stub parses the whole JSON file synchronously on each call, so the
            // returned task is already finished.
            Object root = DataSnapshot.convert(new JSONTokener(readFile()).nextValue());
            DataSnapshot snapshot = new DataSnapshot(null, root);
            for (String name : path) {
                snapshot = snapshot.child(name);
            }
            source.setResult(snapshot);
        } catch (IOException | JSONException | RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private static String readFile() throws IOException {
        File file = new File(System.getProperty(FirebaseDatabase.FILE_PROPERTY, FirebaseDatabase.DEFAULT_FILE));
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
    }
}
