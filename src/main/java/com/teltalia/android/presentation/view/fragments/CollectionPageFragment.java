package com.teltalia.android.presentation.view.fragments;

/**
 * One collection's page (request 9). Its list is filled by its screen's own work.
 */
public class CollectionPageFragment extends PostListFragment {

    public static CollectionPageFragment newInstance(String mainEntityID, String secondEntityID, int requestID) {
        return withArguments(new CollectionPageFragment(), mainEntityID, secondEntityID, requestID);
    }
}
