/*
 * Adds the recycler view of ResourceFilterDialog to the base binding, found by id and cast to
 * RecyclerView. unbind clears it after the base clears the title views.
 */
package com.teltalia.android.presentation.view.dialog.bottom_dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class ResourceFilterDialog$$ViewBinder<T extends ResourceFilterDialog> extends BaseBottomSheetDialogFragment$$ViewBinder<T> {

    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.resource_bottom_recycler_view, "field 'resourceRecyclerView'");
        // The explicit type argument fixes the cast target, so a view of another class fails here
        // at bind time rather than later.
        target.resourceRecyclerView = finder.<RecyclerView>castView(view, R.id.resource_bottom_recycler_view, "field 'resourceRecyclerView'");
    }

    @Override
    public void unbind( T target ) {
        super.unbind(target);
        target.resourceRecyclerView = null;

    }
}
