/*
 * Shows posts by hosting a post list fragment set to explore mode.
 */
package com.teltalia.android.presentation.view.activity;

import android.support.v4.app.Fragment;

import com.teltalia.android.presentation.view.fragments.PostListFragment;

public class ExploreActivity extends FragmentHostActivity {
    @Override
    protected Fragment getHostedFragment() {
        // REQUEST_EXPLORE picks the explore listing for this entity.
        return PostListFragment.newInstance(mainEntityID, PostListFragment.REQUEST_EXPLORE);
    }
}
