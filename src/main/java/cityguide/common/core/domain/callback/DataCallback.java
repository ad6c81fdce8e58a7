/*
 * Single-method callback through which a local data query hands its loaded list to the receiver.
 */
package cityguide.common.core.domain.callback;

import java.util.ArrayList;

/**
 * Receives the result of a local data query; always called on the main thread.
 */
public interface DataCallback<T> {

    void onLoaded(ArrayList<T> items);
}
