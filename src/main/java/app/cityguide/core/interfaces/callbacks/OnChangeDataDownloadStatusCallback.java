/*
 * The host implements this; the home screen observers call hideProgress after each list delivery.
 */
package app.cityguide.core.interfaces.callbacks;

/**
 * Shows and hides the host's progress indicator while a screen loads its data.
 */
public interface OnChangeDataDownloadStatusCallback {

    void showProgress();

    void hideProgress();
}
