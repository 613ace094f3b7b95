package com.teltalia.android.presentation.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.teltalia.android.presentation.view.LoaderList;

/**
 * Puts a layout manager and an adapter on a RecyclerView, in any order; a linear vertical list is
 * the default. The end detectors ask for more when the last row shows and no loading row is there.
 */
public class RecyclerViewProvider {

    protected final RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected DibaacheRecyclerViewAdapter adapter;

    public RecyclerViewProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerViewProvider setLinearLayoutManager(int orientation) {
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation, false);
        return this;
    }

    public RecyclerViewProvider setGridLayoutManager(int orientation, int spanCount) {
        layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, orientation, false);
        return this;
    }

    public RecyclerViewProvider setGridLayoutManager(int orientation, int spanCount, GridLayoutManager.SpanSizeLookup lookup) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, orientation, false);
        gridLayoutManager.setSpanSizeLookup(lookup);
        layoutManager = gridLayoutManager;
        return this;
    }

    public RecyclerViewProvider setStaggeredLayoutManager(int orientation, int spanCount) {
        layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
        return this;
    }

    public RecyclerViewProvider setAdapter(DibaacheRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public RecyclerView bindViewToAdapter() {
        if (layoutManager == null)
            setLinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            adapter.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    public static RecyclerView.OnScrollListener linearListEndDetectorListener(DibaacheRecyclerViewAdapter adapter, LoaderList loaderList) {
        return new EndDetector(adapter, loaderList) {
            @Override
            int lastVisiblePosition(RecyclerView.LayoutManager manager) {
                return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }
        };
    }

    public static RecyclerView.OnScrollListener gridListEndDetectionListener(DibaacheRecyclerViewAdapter adapter, LoaderList loaderList) {
        return linearListEndDetectorListener(adapter, loaderList);
    }

    public static RecyclerView.OnScrollListener staggeredListEndDetectorListener(DibaacheRecyclerViewAdapter adapter, LoaderList loaderList) {
        return new EndDetector(adapter, loaderList) {
            @Override
            int lastVisiblePosition(RecyclerView.LayoutManager manager) {
                int last = RecyclerView.NO_POSITION;
                for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null))
                    last = Math.max(last, position);
                return last;
            }
        };
    }

    private abstract static class EndDetector extends RecyclerView.OnScrollListener {
        private final DibaacheRecyclerViewAdapter adapter;
        private final LoaderList loaderList;

        EndDetector(DibaacheRecyclerViewAdapter adapter, LoaderList loaderList) {
            this.adapter = adapter;
            this.loaderList = loaderList;
        }

        abstract int lastVisiblePosition(RecyclerView.LayoutManager manager);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int count = adapter.getItemCount();
            if (count == 0 || lastVisiblePosition(recyclerView.getLayoutManager()) < count - 1)
                return;
            if (adapter.getItemViewType(count - 1) != DibaacheRecyclerViewAdapter.VIEW_TYPE_LOAD_PROGRESS)
                loaderList.onLoadMore();
        }
    }
}
