/*
 * Holds the list state that its subclasses share: the bound recycler view, an adapter made on
 * demand, the paging bookmark and the last-page flag. Subclasses supply the adapter, the next-page
 * request and the scroll listener. onLoadMore, the LoaderList entry point, asks for a page only
 * while lastPageReceived is false.
 */
package com.teltalia.android.presentation.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.view.LoaderList;

/**
 * A bus fragment showing one list. Its adapter is made once; reaching the list's end asks for
 * more data after the bookmark, until a page comes empty.
 */
public abstract class ListBusFragment<T> extends BusFragment implements LoaderList {

    @Bind(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The cursor that subclasses read from each page's reply and send with the next request; it is
     * null until the first reply.
     */
    public String bookmark;

    /**
     * Set when a page came empty: the list's end no longer asks for more.
     */
    protected boolean lastPageReceived;

    private RecyclerViewAdapter recyclerViewAdapter;

    public abstract RecyclerViewAdapter createAndReturnRVAdapter();

    public abstract void requestForMoreData();

    protected abstract RecyclerView.OnScrollListener getRecyclerViewListener();

    public RecyclerViewAdapter getRecyclerViewAdapter() {
        // The adapter is made on the first call and reused afterward, so initUI, the scroll
        // listener and the event handlers share one instance even when a handler calls before
        // initUI.
        if (recyclerViewAdapter == null)
            recyclerViewAdapter = createAndReturnRVAdapter();
        return recyclerViewAdapter;
    }

    @Override
    protected void initUI() {
        // Subclasses call this first so that their listener goes onto the view already bound to
        // mRecyclerView.
        mRecyclerView.addOnScrollListener(getRecyclerViewListener());
    }

    @Override
    public ViewGroup getLoadableView() {
        return mRecyclerView;
    }

    @Override
    public void onLoadMore() {
        if (!lastPageReceived)
            requestForMoreData();
    }
}
