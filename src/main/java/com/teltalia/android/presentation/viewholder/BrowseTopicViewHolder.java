/*
 * Shows one ImageTag as a topic tile: fill stores the tag, sets its name and loads its interest
 * image with two corners rounded. A click on the container posts a BrowseTopicPostsEvent on the
 * shared bus. loadTopic reads the tag saved by the last fill, so fill must run before any click.
 */
package com.teltalia.android.presentation.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.BrowseTopicPostsEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

import data.model.ImageTag;
import data.model.ImageUrls;

public class BrowseTopicViewHolder extends BaseViewHolder<ImageTag> {
	
	@Bind(R.id.image)
	public ImageView mImageView;
	
	@Bind(R.id.tag)
	public TextView textView;
	
	@Bind(R.id.browse_topic_layout)
	public RelativeLayout browseLayout;

	public ImageTag topic;

	public BrowseTopicViewHolder(View view) {
		super(view);
		
		// setClipToOutline exists only from Lollipop on; browseLayout must already be bound when
		// super returns.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			browseLayout.setClipToOutline(true);
		}
	}

	@Override
	public void fill(ImageTag topic) {
        this.topic = topic;

		ViewUtils.setText(textView, topic.name);
		// INVISIBLE keeps the image's space, so tiles without an interest url keep the same
		// layout.
		mImageView.setVisibility(invalidImage(topic) ? View.INVISIBLE : View.VISIBLE);

		// Corners 0 and 1 get a 4dp radius, the others stay square.
		Transformation transformation = new RoundedTransformationBuilder()
			.cornerRadiusDp(0, 4)
			.cornerRadiusDp(1, 4)
			.oval(false)
			.build();

		ViewUtils.setImage(mImageView, topic.imageUrls, ImageUrls.ImageType.INTEREST, null, transformation);
	}

	private boolean invalidImage(ImageTag topic) {
		return topic.imageUrls == null || topic.imageUrls.interest == null;
	}

    @OnClick(R.id.browse_topic_container)
    public void loadTopic() {
        // The id goes out as a string, e.g. 42 becomes "42", together with the tag itself.
        BusProvider.getBus().post(new BrowseTopicPostsEvent(String.valueOf(topic.id), topic));
    }
	
}
