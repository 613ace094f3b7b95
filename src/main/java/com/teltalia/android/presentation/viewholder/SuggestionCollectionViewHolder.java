/*
 * Shows a suggested Collection's name and medium-size image, and on an addItem tap posts an
 * AddToFollowCollectionEvent with the model and adapter position to the default EventBus.
 */
package com.teltalia.android.presentation.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.AddToFollowCollectionEvent;
import com.teltalia.android.presentation.view.ViewUtils;

import data.model.Collection;
import data.model.ImageUrls;

import org.greenrobot.eventbus.EventBus;

public class SuggestionCollectionViewHolder extends BaseViewHolder<Collection> {

    @Bind(R.id.suggestion_collection_name)
    TextView name;

    @Bind(R.id.suggestion_collection_image)
    ImageView image;

    @Bind(R.id.add_item)
    ImageView addItem;

    public SuggestionCollectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(final Collection model) {
        name.setText(model.name);
        ViewUtils.setImage(image, model.image1Url, ImageUrls.ImageType.COLLECTION, ImageUrls.ImageSize.MEDIUM);

        // setClipToOutline exists only from Lollipop (API 21), so older devices skip clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.setClipToOutline(true);
        }

        // Each fill replaces the listener, so a tap on a recycled row reports the model bound
        // last.
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time and can be NO_POSITION (-1) after the row
                // leaves adapter data.
                AddToFollowCollectionEvent event = new AddToFollowCollectionEvent(
                        model,
                        getAdapterPosition()
                );
                EventBus.getDefault().post(event);
            }
        });
    }
}
