/*
 * Makes the bound toolbar the support action bar, so the layout of every subclass must contain a
 * view with id toolbar.
 */
package com.teltalia.android.presentation.view.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.teltalia.android.R;

/**
 * An activity whose layout has a toolbar as its action bar, showing the activity's title.
 */
public abstract class ToolbarActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void handleToolbar() {
        setSupportActionBar(toolbar);
    }
}
