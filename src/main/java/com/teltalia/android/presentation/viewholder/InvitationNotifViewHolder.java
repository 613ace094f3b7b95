/*
 * One friend request row, whose views are looked up by id rather than by annotation. Both buttons
 * are wired once in the constructor through answerOn, each with its own fixed answer, and post
 * AnswerFriendshipUIEvent with the row's position at tap time.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.AnswerFriendshipUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;

import data.model.FriendRequestAnswer;
import data.model.ImageUrls;
import data.model.InvitationNotif;

/**
 * A friend request: who asks, with buttons to accept or reject it. The answer goes on the bus with
 * the row's position.
 */
public class InvitationNotifViewHolder extends BaseViewHolder<InvitationNotif> {

    private final ImageView image;
    private final TextView title;

    public InvitationNotifViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        // The layout must contain accept_button and reject_button; if either is missing, answerOn
        // fails on a null view.
        answerOn(itemView.findViewById(R.id.accept_button), FriendRequestAnswer.ACCEPT);
        answerOn(itemView.findViewById(R.id.reject_button), FriendRequestAnswer.REJECT);
    }

    private void answerOn(View button, final FriendRequestAnswer answer) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is -1 (NO_POSITION) if the row is being removed when the
                // button is tapped.
                BusProvider.getBus().post(new AnswerFriendshipUIEvent(getAdapterPosition(), answer));
            }
        });
    }

    @Override
    public void fill(InvitationNotif invitation) {
        // invitation.member must be set. The title falls back to uniqueName when fullName is null.
        ViewUtils.setImage(image, invitation.member.imageUrls, ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
        ViewUtils.setText(title, invitation.member.fullName != null ? invitation.member.fullName : invitation.member.uniqueName);
    }
}
