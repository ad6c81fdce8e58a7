/*
 * Gives success or failure only; no error message reaches the caller.
 */
package com.guide.core.domain.callback;

/**
 * Reports once whether an image download succeeded.
 */
public interface ImageCallback {

    void onComplete(boolean success);
}
