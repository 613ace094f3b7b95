/*
 * Hosts an interests-editing fragment for the inherited mainEntityID, with a toolbar.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltalia.android.presentation.view.fragments.EditInterestsFragment;

public class EditInterestsActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getHostedFragment() {
        // Only mainEntityID reaches the fragment, and no request ID is passed.
        return EditInterestsFragment.newInstance(mainEntityID);
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected boolean withToolbar() {
        return true;
    }
}
