/*
 * Connects PostViewHolder to its inflated row layout. Each required view is looked up by id and
 * cast into the matching holder field. If a required view is absent, the lookup fails with the
 * quoted field name in its message. The remove button and the collection view are optional, so
 * they may be missing. Clicks on the summary, the remove button and the collection view call the
 * holder's handler methods through ButterKnife's DebouncingOnClickListener, which ignores clicks
 * that arrive in quick succession.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltalia.android.R;

public class PostViewHolder$$ViewBinder<T extends PostViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the layout, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.post_image, "field 'postImage'");
        target.postImage = finder.castView(view, R.id.post_image, "field 'postImage'");
        // post_content is both a field and a click target, so the description names both uses.
        view = finder.findRequiredView(source, R.id.post_content, "field 'postSummary' and method 'onGoingToPost'");
        target.postSummary = finder.castView(view, R.id.post_content, "field 'postSummary'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onGoingToPost();
            }
        });
        view = finder.findRequiredView(source, R.id.image_post_stats, "field 'imagePostStats'");
        target.imagePostStats = finder.castView(view, R.id.image_post_stats, "field 'imagePostStats'");
        view = finder.findRequiredView(source, R.id.text_post_stats, "field 'textPostStats'");
        target.textPostStats = finder.castView(view, R.id.text_post_stats, "field 'textPostStats'");
        view = finder.findRequiredView(source, R.id.post_title, "field 'postName'");
        target.postName = finder.castView(view, R.id.post_title, "field 'postName'");
        view = finder.findRequiredView(source, R.id.post_layout, "field 'postLayout'");
        target.postLayout = finder.castView(view, R.id.post_layout, "field 'postLayout'");
        // The optional lookup returns null when the layout has no remove_my_post. castView passes
        // null through, so removeMyPost is null for such rows and no listener is attached.
        view = finder.findOptionalView(source, R.id.remove_my_post, null);
        target.removeMyPost = finder.castView(view, R.id.remove_my_post, "field 'removeMyPost'");
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onRemovePost();
                }
            });
        }
        // post_collection is kept in no field. Only its click listener is set, and only when the
        // layout has the view.
        view = finder.findOptionalView(source, R.id.post_collection, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onGoingToCollection();
                }
            });
        }
    }

    /**
     * Clears only the field references. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.postImage = null;
        target.postSummary = null;
        target.imagePostStats = null;
        target.textPostStats = null;
        target.postName = null;
        target.postLayout = null;
        target.removeMyPost = null;
    }
}
