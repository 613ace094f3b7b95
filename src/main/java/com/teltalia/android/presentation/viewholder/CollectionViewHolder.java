/*
 * One collection row. The tap listener is attached once per holder in the constructor, while fill
 * sets the name, cover, topic and owner again for each item a recycled holder is given.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;
import data.model.Collection;
import data.model.ImageUrls;

/**
 * A collection with its cover, its topic above and its owner below. A tap on the row posts
 * CollectionClickedUIEvent for the receiver the holder was made with.
 */
public class CollectionViewHolder extends BaseViewHolder<Collection> {

    @Bind(R.id.collection_name)
    TextView name;
    @Bind(R.id.collection_image)
    ImageView image;
    @Bind(R.id.top_tag)
    TextView topTag;
    @Bind(R.id.bottom_tag)
    TextView bottomTag;

    /**
     * Kept so subclasses can read the receiver that the click events are addressed to.
     */
    protected final BaseEvent.ReceiverName receiverName;

    public CollectionViewHolder(View itemView, final BaseEvent.ReceiverName receiverName) {
        super(itemView);
        this.receiverName = receiverName;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it is the row's current one, or
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                BusProvider.getBus().post(new CollectionClickedUIEvent(getAdapterPosition(), receiverName));
            }
        });
    }

    @Override
    public void fill(Collection collection) {
        ViewUtils.setText(name, collection.name);
        ViewUtils.setImage(image, collection.imageUrls, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.MEDIUM);
        // Made visible on every fill, whatever visibility the recycled row's tag had before.
        topTag.setVisibility(View.VISIBLE);
        // A collection with no topic or no owner passes null text rather than failing on the
        // lookup.
        ViewUtils.setText(topTag, collection.topic != null ? collection.topic.name : null);
        ViewUtils.setText(bottomTag, collection.owner != null ? collection.owner.fullName : null);
    }
}
