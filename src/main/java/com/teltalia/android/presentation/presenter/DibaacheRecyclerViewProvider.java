package com.teltalia.android.presentation.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerViewProvider with a linear manager that may be reversed.
 */
public class DibaacheRecyclerViewProvider extends RecyclerViewProvider {

    public DibaacheRecyclerViewProvider(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public DibaacheRecyclerViewProvider setLinearLayoutManager(int orientation, boolean reverse) {
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation, reverse);
        return this;
    }

    @Override
    public DibaacheRecyclerViewProvider setAdapter(DibaacheRecyclerViewAdapter adapter) {
        super.setAdapter(adapter);
        return this;
    }
}
