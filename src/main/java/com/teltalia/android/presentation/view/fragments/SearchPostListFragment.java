/*
 * Shows posts in a full-screen recycler list whose rows are built by an anonymous adapter. The
 * list and its scroll listener are both wired to the adapter from getRecyclerViewAdapter.
 * PostsReceivedEvent messages from EventBus update the paging bookmark and the search query held
 * by the fragment. Data is not requested automatically on start, and no progress view is shown.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.DashboardPostViewHolder;

import data.event.BaseEvent;
import data.event.PostsReceivedEvent;

import org.greenrobot.eventbus.Subscribe;

public class SearchPostListFragment extends ListBusFragment {

    /**
     * Starts empty and is overwritten by the query of each received PostsReceivedEvent.
     */
    String query = "";


    public static SearchPostListFragment newInstance() {
        Bundle args = new Bundle();
        SearchPostListFragment fragment = new SearchPostListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void requestInitialData() {
        // The bound recycler view returned by the provider replaces mRecyclerView.
        mRecyclerView = new RecyclerViewProvider(mRecyclerView).setAdapter(getRecyclerViewAdapter()).bindViewToAdapter();
    }


    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        // The scroll listener gets the same adapter plus this fragment.
        return RecyclerViewProvider.gridListEndDetectionListener(getRecyclerViewAdapter(), this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.recycler_view_full;
    }

    @Subscribe
    public void onEvent(PostsReceivedEvent event) {
        // Stores the bookmark in the inherited field, together with the event's query.
        bookmark = event.bookmark;
        query = event.query;
    }


    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {

    }

    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        return new RecyclerViewAdapter(getActivity(), R.layout.post_dashboard) {
            @Override
            protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                // Load-progress rows get an empty holder. Every other row type ignores the given
                // view, inflates a new post_dashboard view, and tags it with the DashboardFragment
                // receiver.
                if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
                    return new BaseViewHolder.EmptyViewHolder(view);
                } else {
                    return new DashboardPostViewHolder(mLayoutInflater.inflate(R.layout.post_dashboard, null, false), BaseEvent.ReceiverName.DashboardFragment);
                }
            }
        };
    }


    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        // Returning false keeps the base class from sending a request on its own.
        return false;
    }

    @Override
    public void requestForMoreData() {

    }
}
