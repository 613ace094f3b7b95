/*
 * Adds pull-to-refresh to ListBusFragment. initUI finds the SwipeRefreshLayout in the view and
 * routes its gesture to refresh. A subclass's list handler should call onGettingListDataResponse,
 * which stops the spinner for every response, valid or not. Only responses that
 * isListDataResponseValid accepts are passed on to onSuccessfulListData, together with their
 * whereFrom tag.
 */
package com.teltalia.android.presentation.view.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.teltalia.android.R;

import data.event.BaseEvent;

/**
 * A list that pulling down refreshes. List responses are checked with isListDataResponseValid
 * before onSuccessfulListData takes them.
 */
public abstract class BusRefreshableListFragment extends ListBusFragment {

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected boolean viewedHelp = false;

    public abstract void refresh();

    public abstract void onSuccessfulListData(BaseEvent event, String whereFrom);

    protected abstract boolean isListDataResponseValid(BaseEvent event, String whereFrom);

    @Override
    protected void initUI() {
        super.initUI();
        // The layout must contain swipe_refresh_layout; otherwise the lookup gives null and
        // setting the listener fails.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void onGettingListDataResponse(BaseEvent event, String whereFrom) {
        swipeRefreshLayout.setRefreshing(false);
        if (isListDataResponseValid(event, whereFrom))
            onSuccessfulListData(event, whereFrom);
    }
}
