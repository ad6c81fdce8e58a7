/*
 * Ties LiveDataCallback to the bookmarks LiveData, typed to Bookmark so sights and places to eat
 * or sleep can share one list.
 */
package app.guide.core.viewmodels;

import app.guide.core.interfaces.data.Bookmark;
import cityguide.common.core.domain.callback.LiveDataCallback;
import cityguide.common.core.viewmodel.MainViewModel;

/**
 * Puts the bookmarked places into MainViewModel.bookmarks.
 */
public class BookmarksCallback extends LiveDataCallback<Bookmark> {

    public BookmarksCallback(MainViewModel viewModel) {
        super(viewModel.bookmarks);
    }
}
