/*
 * Serves as the shared completion handler for one-shot database reads. onComplete sorts the task
 * into a failure, an absent node or a list built child by child through convert, then calls
 * exactly one of onError or onLoaded.
 */
package com.guide.core.data.remote;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns a loaded remote node (one child per record) into models. A failed load or a missing node
 * is reported as an error.
 */
abstract class LoadListener<T> implements OnCompleteListener<DataSnapshot> {

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(@NonNull Task<DataSnapshot> task) {
        // getResult is read only after this check, because a failed task throws from it; a null
        // exception message becomes the text "null".
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            onError(exception == null ? "Loading failed" : String.valueOf(exception.getMessage()));
            return;
        }
        DataSnapshot snapshot = task.getResult();
        if (snapshot == null || !snapshot.exists()) {
            onError("No data");
            return;
        }
        ArrayList<T> items = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            Object value = child.getValue();
            // Children whose value is not a map are skipped, so an existing node with no map
            // children gives an empty onLoaded, not an error.
            if (value instanceof Map) {
                items.add(convert(child.getKey(), (Map<String, Object>) value));
            }
        }
        onLoaded(items);
    }

    abstract T convert(String key, Map<String, Object> values);

    abstract void onLoaded(ArrayList<T> items);

    abstract void onError(String error);
}
