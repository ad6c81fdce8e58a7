/*
 * Gives success or failure only; no error message reaches the caller.
 */
package com.guide.core.domain.callback;

/**
 * Reports once whether a database update succeeded.
 */
public interface UpdateCallback {

    void onComplete(boolean success);
}
