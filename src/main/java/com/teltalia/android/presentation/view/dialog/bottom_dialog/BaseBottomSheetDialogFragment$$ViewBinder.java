/*
 * Connects a BaseBottomSheetDialogFragment to its inflated views. bind looks up the title text
 * view and the title layout by id and stores them in the target's fields, then wires the dismiss
 * control to the target's onClick. unbind clears the two view fields.
 */
package com.teltalia.android.presentation.view.dialog.bottom_dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class BaseBottomSheetDialogFragment$$ViewBinder<T extends BaseBottomSheetDialogFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
        View view;
        view = finder.findRequiredView(source, R.id.bottom_sheet_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.bottom_sheet_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
        // findRequiredView fails if the dismiss view is absent, so every layout bound here must
        // contain it. The debouncing listener filters out rapid repeated clicks.
        view = finder.findRequiredView(source, R.id.dismiss_dialog, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickedView ) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind( T target ) {
        // Only the view fields are released. The listener set on the dismiss view is left as it
        // is.
        target.titleView = null;
        target.titleLayout = null;

    }
}
