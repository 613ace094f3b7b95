/*
 * Displays one comment in a list row. fill writes the commenter's avatar and name, the comment
 * text, and a creation time adjusted by the repository's server time difference. It makes the row
 * long-clickable only for deletable comments. Both the long press and the avatar click post UI
 * events on the shared bus carrying the row's adapter position, and whoever subscribes handles
 * them.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.CommentLongClickUIEvent;
import com.teltalia.android.presentation.uievent.MemberClickedUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.TimeUtils;

import data.model.Comment;
import data.model.ImageUrls;

import manager.DataRepository;

public class CommentViewHolder extends BaseViewHolder<Comment> {
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subtitle)
    TextView subtitle;
    @Bind(R.id.date_created)
    TextView dateCreated;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(Comment item) {
        itemView.setLongClickable(item.deletable);
        // The listener is set or cleared on every fill because a recycled row may last have shown
        // a deletable comment. Without the null branch, a non-deletable comment could still post
        // the long-click event.
        if (itemView.isLongClickable()) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BusProvider.getBus().post(new CommentLongClickUIEvent(getAdapterPosition()));
                    return true;
                }
            });
        } else {
            itemView.setOnLongClickListener(null);
        }
        ViewUtils.setImage(image, item.commenter.imageUrls, ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
        ViewUtils.setText(title, item.commenter.uniqueName);
        ViewUtils.setText(subtitle, item.content);
        ViewUtils.setText(dateCreated,
                TimeUtils.getTimeString(item.creationDate, DataRepository.getInstance().getServerTimeDifference()));
    }

    @OnClick(R.id.image)
    public void onImageClicked() {
        BusProvider.getBus().post(new MemberClickedUIEvent(getAdapterPosition(), null));
    }
}
