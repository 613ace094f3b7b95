/*
 * Row holder for a collection card. fill loads the collection's big-size collection image into the
 * channel image, rounding only the top corners, and then sets the collection name as the text.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import data.model.Collection;
import data.model.ImageUrls;

public class NewCollectionViewHolder extends BaseViewHolder<Collection> {

    /**
     * Package-private so the binder in this package can assign it by direct field access.
     */
    @Bind(R.id.channel_name)
    TextView channelName;
    @Bind(R.id.channel_image)
    ImageView channelImage;

    public NewCollectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(Collection collection) {
        // Round only the two top corners (0 = top left, 1 = top right)
        ViewUtils.setImage(channelImage, collection.imageUrls, ImageUrls.ImageType.COLLECTION,
                ImageUrls.ImageSize.BIG, new RoundedTransformationBuilder()
                        .cornerRadiusDp(0, 4).cornerRadiusDp(1, 4)
                        .build());
        // setText goes through ViewUtils, which keeps the text handling here the same as in the
        // other holders.
        ViewUtils.setText(channelName, collection.name);
    }
}
