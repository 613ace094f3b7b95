/*
 * Extends the base binder for CreateInProfileBottomDialog. super.bind first binds the title and
 * dismiss views; then three more required views are found and each gets a debounced click listener
 * calling one of the dialog's create actions. unbind only defers to the base, since no extra
 * fields are stored.
 */
package com.teltalia.android.presentation.view.dialog.bottom_dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class CreateInProfileBottomDialog$$ViewBinder<T extends CreateInProfileBottomDialog> extends BaseBottomSheetDialogFragment$$ViewBinder<T> {

    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source ) {
        super.bind(finder, target, source);
        View view;
        // Each of these ids must exist in the combined frame-plus-content layout, or
        // findRequiredView fails during bind. The listeners capture the final target, so clicks
        // reach the instance passed to bind.
        view = finder.findRequiredView(source, R.id.create_new_post, "method 'createPostOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickedView ) {
                target.createPostOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.create_post_from_web, "method 'createPostFromWeb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickedView ) {
                target.createPostFromWeb();
            }
        });
        view = finder.findRequiredView(source, R.id.create_collection, "method 'createCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View clickedView ) {
                target.createCollection();
            }
        });
    }

    @Override
    public void unbind( T target ) {
        super.unbind(target);

    }
}
