/*
 * Shows a collection list by hosting a fragment built from the inherited mainEntityID and
 * requestID, with a toolbar.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltalia.android.presentation.view.fragments.CollectionListFragment;

public class CollectionListActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so both IDs are set if the base class builds the
        // hosted fragment during creation.
        handleIntentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getHostedFragment() {
        return CollectionListFragment.newInstance(mainEntityID, requestID);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected boolean withToolbar() {
        return true;
    }
}
