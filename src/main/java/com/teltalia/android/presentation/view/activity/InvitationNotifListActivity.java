/*
 * Gives FragmentHostActivity a new InvitationNotifListFragment as its hosted fragment and returns
 * true from withToolbar. initUI is empty, so the screen's content comes from that fragment.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltalia.android.presentation.view.fragments.InvitationNotifListFragment;

public class InvitationNotifListActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getHostedFragment() {
        return InvitationNotifListFragment.newInstance();
    }

    @Override
    protected boolean withToolbar() {
        return true;
    }

    @Override
    protected void initUI() {

    }
}
