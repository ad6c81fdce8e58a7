/*
 * Shows the user's bookmarks in a list, or an empty-state layout when there are none. The host
 * activity must supply a click listener for list rows and a progress indicator. On each resume the
 * fragment asks the app component for bookmarks with a BookmarksCallback bound to the
 * activity-scoped MainViewModel. It observes that view model's bookmarks LiveData. The fragment
 * shows progress when it makes the request, and onChanged hides it once a list arrives.
 */
package com.rennoria.eurovision_2017kievcityguide.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.core.viewmodels.BookmarksCallback;
import cityguide.common.core.viewmodel.MainViewModel;
import cityguide.common.core.data.component.AppComponentImpl;
import app.cityguide.core.interfaces.callbacks.OnChangeDataDownloadStatusCallback;
import app.guide.core.interfaces.data.Bookmark;
import app.cityguide.core.interfaces.listeners.OnClickRecyclerViewListener;
import app.guide.core.ui.adapters.BookmarksAdapter;

import com.rennoria.eurovision_2017kievcityguide.R;

import java.util.ArrayList;

public class BookmarksFragment extends Fragment implements Observer<ArrayList<Bookmark>> {

    public OnChangeDataDownloadStatusCallback downloadStatusListener;
    public OnClickRecyclerViewListener bookmarkClickListener;
    public MainViewModel viewModel;

    public LiveData<ArrayList<Bookmark>> bookmarksData;

    public RecyclerView recyclerView;
    public ConstraintLayout noBookmarksLayout;

    /**
     * Both casts must succeed, otherwise attaching fails with a ClassCastException that names the
     * missing interface.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            bookmarkClickListener = (OnClickRecyclerViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnClickRecyclerViewListener");
        }

        try {
            downloadStatusListener = (OnChangeDataDownloadStatusCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        // The view model is scoped to the activity, so its bookmarks LiveData is shared with the
        // activity and any other fragment that asks for it the same way.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The RecyclerView is told its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);

        noBookmarksLayout = rootView.findViewById(R.id.partial_layout_no_bookmarks);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared because onChanged and setContentVisibility use these views only while the view
        // exists.
        noBookmarksLayout = null;
        recyclerView = null;
    }

    /**
     * A non-empty list builds the adapter and layout manager on first use and otherwise passes the
     * list to setItems. An empty list keeps any existing adapter and only swaps in the empty
     * layout. Progress is hidden in every case.
     */
    @Override
    public void onChanged(ArrayList<Bookmark> bookmarks) {

        if (bookmarks.size() > 0) {

            if (recyclerView.getAdapter() == null) {

                BookmarksAdapter adapter = new BookmarksAdapter(bookmarks, bookmarkClickListener);
                recyclerView.setAdapter(adapter);

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
            } else
                ((BookmarksAdapter) recyclerView.getAdapter()).setItems(bookmarks);

            setContentVisibility(true, false);

        } else
            setContentVisibility(false, true);

        downloadStatusListener.hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume the request is made, and the view model's LiveData is captured and
        // observed for the fragment's lifecycle. Later resumes only request again. If the view
        // model's field is null, a new MutableLiveData is put there first, while the observer
        // stays on the object captured the first time.
        if (bookmarksData == null) {
            ((AppComponentImpl) viewModel.appComponent).getBookmarks(new BookmarksCallback(viewModel));
            bookmarksData = viewModel.bookmarks;
            bookmarksData.observe(this, this);
        } else {
            if (viewModel.bookmarks == null)
                viewModel.bookmarks = new MutableLiveData<>();
            ((AppComponentImpl) viewModel.appComponent).getBookmarks(new BookmarksCallback(viewModel));
        }

        // Progress is shown after the request is issued, and the next onChanged call hides it.
        downloadStatusListener.showProgress();
    }

    /**
     * GONE, not INVISIBLE, is used, so the hidden view takes no space in the layout.
     */
    public final void setContentVisibility(boolean isRecyclerVisible, boolean isNoBookmarksLayoutVisible) {

        if (isRecyclerVisible)
            recyclerView.setVisibility(View.VISIBLE);
        else
            recyclerView.setVisibility(View.GONE);

        if (isNoBookmarksLayoutVisible)
            noBookmarksLayout.setVisibility(View.VISIBLE);
        else
            noBookmarksLayout.setVisibility(View.GONE);
    }
}
