/*
 * Bridges DataCallback to LiveData: each loaded list becomes the target's new value, replacing the
 * previous one. setValue must run on the main thread, which the DataCallback contract supplies.
 */
package cityguide.common.core.domain.callback;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

/**
 * Puts the loaded items into a view model's live data. The per-tab callbacks extend it.
 */
public class LiveDataCallback<T> implements DataCallback<T> {

    public final MutableLiveData<ArrayList<T>> target;

    public LiveDataCallback(MutableLiveData<ArrayList<T>> target) {
        this.target = target;
    }

    @Override
    public void onLoaded(ArrayList<T> items) {
        target.setValue(items);
    }
}
