/*
 * Assigns CollectionViewHolder's four bound views when ButterKnife.bind runs on it and clears them
 * again on unbind; subclass binders call both through super.
 */
package com.teltalia.android.presentation.viewholder;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class CollectionViewHolder$$ViewBinder<T extends CollectionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the layout lacks the id, with a message that names the field;
        // castView then casts the view to the field's type.
        target.name = finder.castView(finder.findRequiredView(source, R.id.collection_name, "field 'name'"), R.id.collection_name, "field 'name'");
        target.image = finder.castView(finder.findRequiredView(source, R.id.collection_image, "field 'image'"), R.id.collection_image, "field 'image'");
        target.topTag = finder.castView(finder.findRequiredView(source, R.id.top_tag, "field 'topTag'"), R.id.top_tag, "field 'topTag'");
        target.bottomTag = finder.castView(finder.findRequiredView(source, R.id.bottom_tag, "field 'bottomTag'"), R.id.bottom_tag, "field 'bottomTag'");
    }

    @Override public void unbind(T target) {
        target.name = null;
        target.image = null;
        target.topTag = null;
        target.bottomTag = null;
    }
}
