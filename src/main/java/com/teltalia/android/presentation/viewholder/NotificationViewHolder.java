/*
 * Abstract base for notification rows. fill sets the title and participant images through
 * ViewUtils and picks a subtitle from the notification type and participant count. It also posts
 * an event on the shared bus when the image is tapped and highlights unseen rows. Subclasses may
 * override getSubtitleText to change the wording, and fill always calls it.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.NotifActorClickedUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ResourceUtils;

import data.model.Notification;

public abstract class NotificationViewHolder extends BaseViewHolder<Notification> {

    @Bind(R.id.notif_image_container)
    protected ViewGroup imageContainer;
    @Bind(R.id.image)
    protected ImageView image;
    @Bind(R.id.title)
    protected TextView title;
    @Bind(R.id.subtitle)
    protected TextView subtitle;

    public NotificationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void fill(Notification notification) {
        ViewUtils.setNotificationTitle(title, notification);
        ViewUtils.setText(subtitle, getSubtitleText(notification));
        ViewUtils.setNotificationImages(imageContainer, notification.participants,
                notification.getParticipantImageType());

        // Every fill sets a new listener that replaces the old one. The position is read at click
        // time through getAdapterPosition rather than captured now, so it follows later item
        // moves; it can be NO_POSITION (-1) while an adapter change is still pending layout.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBus().post(new NotifActorClickedUIEvent(NotificationViewHolder.this.getAdapterPosition()));
            }
        });
        // Unseen notifications get the highlight background; a seen one in a recycled row loses it.
        if (!notification.seen)
            rootView.setBackgroundResource(R.color.wild_sand);
        else
            rootView.setBackgroundResource(0);
    }

    /**
     * Returns a localized subtitle chosen by type. Most cases pick the singular string only when
     * exactly one participant is listed, so 2 participants, or 0, get the plural string. Types
     * with no case fall through to null.
     */
    protected String getSubtitleText(Notification notification) {
        switch (notification.type) {
            case MY_POST_LIKED:
                return (notification.participants.size() == 1)
                        ? ResourceUtils.getString(R.string.notif_my_post_liked_singular)
                        : ResourceUtils.getString(R.string.notif_my_post_liked_plural);

            case MY_POST_REPOSTED:
                return (notification.participants.size() == 1)
                        ? ResourceUtils.getString(R.string.notif_my_post_reposted_singular)
                        : ResourceUtils.getString(R.string.notif_my_post_reposted_plural);

            case COMMENT_AFTER_YOUR_COMMENT:
                return (notification.participants.size() == 1)
                        ? ResourceUtils.getString(R.string.notif_comment_after_you_singular)
                        : ResourceUtils.getString(R.string.notif_comment_after_you_plural);

            case COMMENT_MY_POST:
                return (notification.participants.size() == 1)
                        ? ResourceUtils.getString(R.string.notif_comment_my_post_singular)
                        : ResourceUtils.getString(R.string.notif_comment_my_post_plural);

            // There is no singular/plural branch in this case: the count itself is passed into the
            // format, so 3 participants put the number 3 into the string. The other two FRIENDS_
            // cases below work the same way.
            case FRIENDS_LIKED_POSTS:
                return ResourceUtils.getStringFormatted(R.string.notif_friend_liked_posts_singular,
                        notification.participants.size());

            case FRIENDS_FOLLOWED_COLLECTIONS:
                return ResourceUtils.getStringFormatted(R.string.notif_friend_followed_collections_singular,
                        notification.participants.size());

            case MY_COLLECTION_FOLLOWED:
                return (notification.participants.size() == 1)
                        ? ResourceUtils.getString(R.string.notif_my_collection_followed_singular)
                        : ResourceUtils.getString(R.string.notif_my_collection_followed_plural);

            case FRIENDS_CREATED_COLLECTIONS:
                return ResourceUtils.getStringFormatted(R.string.notif_friend_created_collections_singular,
                        notification.participants.size());

            case FRIENDSHIP_ACCEPTED:
                return (notification.participants.size() == 1)
                        ? ResourceUtils.getString(R.string.notif_friendship_accepted_singular)
                        : ResourceUtils.getString(R.string.notif_friendship_accepted_plural);
        }
        // Reached for any type without a case; the null then goes to ViewUtils.setText in fill.
        return null;
    }
}
