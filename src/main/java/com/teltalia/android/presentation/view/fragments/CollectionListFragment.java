package com.teltalia.android.presentation.view.fragments;

/**
 * A member's collections. Its list is filled by its screen's own work.
 */
public class CollectionListFragment extends PostListFragment {

    public static CollectionListFragment newInstance(String mainEntityID, int requestID) {
        return withArguments(new CollectionListFragment(), mainEntityID, null, requestID);
    }
}
