/*
 * Binds and clears the three views of SuggestionCollectionViewHolder: the name TextView and two
 * ImageViews, image and addItem.
 */
package com.teltalia.android.presentation.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltalia.android.R;

public class SuggestionCollectionViewHolder$$ViewBinder<T extends com.teltalia.android.presentation.viewholder.SuggestionCollectionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Fields are set in the order name, image, addItem; a missing id or a view of another type
     * throws at that field and leaves the earlier ones set.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.name = finder.castView(finder.<TextView>findRequiredView(source, R.id.suggestion_collection_name, "field 'name'"), R.id.suggestion_collection_name, "field 'name'");
        target.image = finder.castView(finder.<ImageView>findRequiredView(source, R.id.suggestion_collection_image, "field 'image'"), R.id.suggestion_collection_image, "field 'image'");
        target.addItem = finder.castView(finder.<ImageView>findRequiredView(source, R.id.add_item, "field 'addItem'"), R.id.add_item, "field 'addItem'");
    }

    /**
     * Nulling drops the view references.
     */
    @Override public void unbind(T target) {
        target.name = null;
        target.image = null;
        target.addItem = null;
    }
}
