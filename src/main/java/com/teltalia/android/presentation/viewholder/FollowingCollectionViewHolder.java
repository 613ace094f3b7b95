/*
 * Fills a followed-collection tile from a Collection: the title, a big slot for the collection's
 * own cover, four small slots for image1Url to image4Url, and a count of unseen posts. Each slot
 * falls back to a text label when its URL is null. Image slots go through ViewUtils.setImage with
 * the COLLECTION type at BIG size. The big slot and small slots three and four also pass a
 * RoundedTransformationBuilder result, so only certain corners of the tile are rounded.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.ResourceUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import data.model.Collection;
import data.model.ImageUrls;

public class FollowingCollectionViewHolder extends BaseViewHolder<Collection> {

    @Bind(R.id.collection_title)
    TextView title;
    @Bind(R.id.big_image)
    ImageView bigImage;
    @Bind(R.id.big_image_text_view)
    TextView bigImageTextView;
    @Bind(R.id.small_image_1)
    ImageView smallImage1;
    @Bind(R.id.small_image_1_text_view)
    TextView smallImage1TextView;
    @Bind(R.id.small_image_2)
    ImageView smallImage2;
    @Bind(R.id.small_image_2_text_view)
    TextView smallImage2TextView;
    @Bind(R.id.small_image_3)
    ImageView smallImage3;
    @Bind(R.id.small_image_3_text_view)
    TextView smallImage3TextView;
    @Bind(R.id.small_image_4)
    ImageView smallImage4;
    @Bind(R.id.small_image_4_text_view)
    TextView smallImage4TextView;
    @Bind(R.id.new_post_cout)
    TextView newPostCount;

    /**
     * Corner radius in dp, since it is passed to cornerRadiusDp. Every rounded slot shares it, so
     * changing it resizes all rounded corners together.
     */
    float radius = 4.0f;

    public FollowingCollectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(Collection item) {
        // The name is written here and again into bigImageTextView when there is no cover, so a
        // tile without a cover shows the name in both places.
        title.setText(item.name);
        // Each slot sets both of its views on every fill because a recycled tile may carry the
        // opposite state from another collection.
        // The big slot shows the collection's own cover, or its name without one.
        if (item.imageUrls == null) {
            bigImageTextView.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.GONE);
            bigImageTextView.setText(item.name);
        } else {
            bigImageTextView.setVisibility(View.GONE);
            bigImage.setVisibility(View.VISIBLE);
            // Corners 0 and 3 get the radius here. Below, slot three rounds corner 1, slot four
            // rounds corner 2, and slots one and two stay square, so across the tile each index
            // from 0 to 3 is rounded exactly once.
            ViewUtils.setImage(bigImage, item.imageUrls, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.BIG, new RoundedTransformationBuilder().cornerRadiusDp(0, radius).cornerRadiusDp(3, radius).build());
        }
        if (item.image1Url == null) {
            smallImage1TextView.setVisibility(View.VISIBLE);
            smallImage1.setVisibility(View.GONE);
            // The fallback label for slot one is title1; each small slot pairs imageNUrl with
            // titleN the same way.
            smallImage1TextView.setText(item.title1);
        } else {
            smallImage1TextView.setVisibility(View.GONE);
            smallImage1.setVisibility(View.VISIBLE);
            ViewUtils.setImage(smallImage1, item.image1Url, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.BIG);
        }
        if (item.image2Url == null) {
            smallImage2TextView.setVisibility(View.VISIBLE);
            smallImage2.setVisibility(View.GONE);
            smallImage2TextView.setText(item.title2);
        } else {
            smallImage2TextView.setVisibility(View.GONE);
            smallImage2.setVisibility(View.VISIBLE);
            ViewUtils.setImage(smallImage2, item.image2Url, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.BIG);
        }
        if (item.image3Url == null) {
            smallImage3TextView.setVisibility(View.VISIBLE);
            smallImage3.setVisibility(View.GONE);
            smallImage3TextView.setText(item.title3);
        } else {
            smallImage3TextView.setVisibility(View.GONE);
            smallImage3.setVisibility(View.VISIBLE);
            ViewUtils.setImage(smallImage3, item.image3Url, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.BIG, new RoundedTransformationBuilder().cornerRadiusDp(1, radius).build());
        }
        if (item.image4Url == null) {
            smallImage4TextView.setVisibility(View.VISIBLE);
            smallImage4.setVisibility(View.GONE);
            smallImage4TextView.setText(item.title4);
        } else {
            smallImage4TextView.setVisibility(View.GONE);
            smallImage4.setVisibility(View.VISIBLE);
            ViewUtils.setImage(smallImage4, item.image4Url, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.BIG, new RoundedTransformationBuilder().cornerRadiusDp(2, radius).build());
        }

        // A count of zero, or any negative value, hides the badge. For example, unseenPostsCount 3
        // shows the new_post_count string formatted with 3, while 0 shows nothing.
        if (item.unseenPostsCount > 0) {
            newPostCount.setVisibility(View.VISIBLE);
            newPostCount.setText(ResourceUtils.getStringFormatted(R.string.new_post_count, item.unseenPostsCount));
        } else {
            newPostCount.setVisibility(View.GONE);
        }
    }
}
