/*
 * Shows one selectable interest tag. The checked-text parent fills its part first, then an image
 * with rounded corners is added. The image slot is hidden when the tag has no interest image URL.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.ResourceUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

import data.model.ImageTag;
import data.model.ImageUrls;
import data.model.Tag;

public class SelectableInterestViewHolder extends CheckedTextViewHolder<ImageTag> {
    @Bind(R.id.image)
    public ImageView mImageView;

    public SelectableInterestViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(ImageTag imageTag) {
        // The parent's fill runs first, before the image is set.
        super.fill(imageTag);
        // INVISIBLE rather than GONE keeps the image slot's space in the layout.
        mImageView.setVisibility(invalidImage(imageTag) ? View.INVISIBLE : View.VISIBLE);
        // Rounds only corners 0 and 1, using a radius read from a dimension resource.
        Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(0, ResourceUtils.getDimen(R.dimen.cardview_compat_inset_shadow))
                .cornerRadiusDp(1, ResourceUtils.getDimen(R.dimen.cardview_compat_inset_shadow))
                .oval(false)
                .build();
        // The size is passed as null, unlike the post rows, which ask for MEDIUM.
        ViewUtils.setImage(mImageView, imageTag.imageUrls, ImageUrls.ImageType.INTEREST, null, transformation);
    }

    /**
     * True when the tag has no imageUrls, or its imageUrls has no interest entry.
     */
    private boolean invalidImage(ImageTag tag) {
        return tag.imageUrls == null || tag.imageUrls.interest == null;
    }
}
