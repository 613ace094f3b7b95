/*
 * Binds the parent's views through super, then the follow button, whose clicks call onFollowClick;
 * unbind clears the parent's fields and the button.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class FollowableCollectionViewHolder$$ViewBinder<T extends FollowableCollectionViewHolder> extends CollectionViewHolder$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton' and method 'onFollowClick'");
        target.followButton = finder.castView(view, R.id.follow_button, "field 'followButton'");
        // DebouncingOnClickListener drops clicks that arrive before the first one has been
        // handled, so a fast double tap reaches onFollowClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onFollowClick();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.followButton = null;
    }
}
