package com.teltalia.android.presentation.view.activity;

import android.support.v4.app.Fragment;

import com.teltalia.android.presentation.view.fragments.PostListFragment;

public class ExploreActivity extends FragmentHostActivity {
    @Override
    protected Fragment getHostedFragment() {
        // The second argument is the fixed value 13, not a field.
        return PostListFragment.newInstance(mainEntityID, 13);
    }
}
