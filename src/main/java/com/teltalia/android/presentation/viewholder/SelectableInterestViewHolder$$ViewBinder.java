/*
 * Extends the checked-text binder. The parent's fields are bound first, then the required image
 * view is cast into mImageView. Unbind clears the parent's fields before mImageView.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class SelectableInterestViewHolder$$ViewBinder<T extends SelectableInterestViewHolder> extends CheckedTextViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mImageView = null;
    }
}
