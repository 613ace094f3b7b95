package com.teltalia.android.presentation.view;

/**
 * A list that can load more items after those it shows.
 */
public interface LoaderList {
    void onLoadMore();
}
