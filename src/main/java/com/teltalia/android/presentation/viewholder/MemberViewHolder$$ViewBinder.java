/*
 * Assigns MemberViewHolder's image, name, unique name and friendship button when ButterKnife.bind
 * runs on it, and wires the button to onFriendshipClick; unbind clears the four fields.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class MemberViewHolder$$ViewBinder<T extends MemberViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.image = finder.castView(finder.findRequiredView(source, R.id.member_image, "field 'image'"), R.id.member_image, "field 'image'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.member_name, "field 'name'"), R.id.member_name, "field 'name'");
        target.uniqueName = finder.castView(finder.findRequiredView(source, R.id.member_unique_name, "field 'uniqueName'"), R.id.member_unique_name, "field 'uniqueName'");
        // The button is looked up once, then stored in its field and given the click listener, so
        // the message names both the field and the method that need it.
        View view = finder.findRequiredView(source, R.id.friendship_button, "field 'friendshipButton' and method 'onFriendshipClick'");
        target.friendshipButton = finder.castView(view, R.id.friendship_button, "field 'friendshipButton'");
        // Debounced, so a fast repeat tap reaches onFriendshipClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onFriendshipClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.image = null;
        target.name = null;
        target.uniqueName = null;
        target.friendshipButton = null;
    }
}
