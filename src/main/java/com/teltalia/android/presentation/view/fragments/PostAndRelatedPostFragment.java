package com.teltalia.android.presentation.view.fragments;

/**
 * A post with its related posts and comments (request 12). Its list is filled by its screen's own work.
 */
public class PostAndRelatedPostFragment extends PostListFragment {

    public static PostAndRelatedPostFragment newInstance(String mainEntityID, String secondEntityID, int requestID) {
        return withArguments(new PostAndRelatedPostFragment(), mainEntityID, secondEntityID, requestID);
    }
}
