package com.teltalia.android.presentation.view.fragments;

/**
 * Choosing interests. Its list is filled by its screen's own work.
 */
public class EditInterestsFragment extends PostListFragment {

    public static EditInterestsFragment newInstance(String mainEntityID) {
        return withArguments(new EditInterestsFragment(), mainEntityID, null, 0);
    }
}
