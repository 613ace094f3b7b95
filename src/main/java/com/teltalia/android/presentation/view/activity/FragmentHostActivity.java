/*
 * Shows one fragment, supplied by a subclass, in the container of a shared layout, with the
 * toolbar shown or hidden as the subclass chooses. The three intent extras are copied into
 * protected fields that subclasses can read when they build that fragment. The fragment is added
 * only on a fresh start.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.teltalia.android.R;

/**
 * Hosts one fragment, made from the entity ids and the request id in the intent.
 */
public abstract class FragmentHostActivity extends ToolbarActivity {

    /**
     * Keys of the intent extras that handleIntentExtras reads; callers must put their values under
     * exactly these strings.
     */
    public static final String MAIN_ENTITY_ID = "main entity id";
    public static final String SECOND_ENTITY_ID = "second entity id";
    public static final String REQUEST_ID = "request id";

    protected String mainEntityID;
    protected String secondEntityID;
    protected int requestID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the hosted fragment itself.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, getHostedFragment()).commit();
    }

    protected abstract Fragment getHostedFragment();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void handleIntentExtras() {
        mainEntityID = getIntent().getStringExtra(MAIN_ENTITY_ID);
        secondEntityID = getIntent().getStringExtra(SECOND_ENTITY_ID);
        // requestID is 0 when the intent carries no request id.
        requestID = getIntent().getIntExtra(REQUEST_ID, 0);
    }

    @Override
    protected void handleToolbar() {
        // When withToolbar returns false, the toolbar stays in the layout but is gone, and it is
        // never made the action bar.
        if (withToolbar())
            super.handleToolbar();
        else
            toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initUI() {
    }

    protected boolean withToolbar() {
        return true;
    }
}
