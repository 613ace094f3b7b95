/*
 * The receiver name is captured only by the row's click listener and is not stored, and the
 * friendship button's event carries no receiver. fill sets the texts and the avatar for each item
 * and picks the button label from the friendship status.
 */
package com.teltalia.android.presentation.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.FriendshipClickEvent;
import com.teltalia.android.presentation.uievent.MemberClickedUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;
import data.model.FriendshipStatus;
import data.model.ImageUrls;
import data.model.Member;

/**
 * A member with a button naming the friendship; tapping the row posts MemberClickedUIEvent, the
 * button FriendshipClickEvent.
 */
public class MemberViewHolder extends BaseViewHolder<Member> {

    @Bind(R.id.member_image)
    ImageView image;
    @Bind(R.id.member_name)
    TextView name;
    @Bind(R.id.member_unique_name)
    TextView uniqueName;
    @Bind(R.id.friendship_button)
    Button friendshipButton;

    public MemberViewHolder(View itemView, final BaseEvent.ReceiverName receiverName) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new MemberClickedUIEvent(getAdapterPosition(), receiverName));
            }
        });
    }

    @Override
    public void fill(Member member) {
        ViewUtils.setText(name, member.fullName);
        ViewUtils.setText(uniqueName, member.uniqueName);
        ViewUtils.setImage(image, member.imageUrls, ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
        // A member with no status is treated as NotFriend, which shows the add label.
        FriendshipStatus status = member.friendshipStatus == null ? FriendshipStatus.NotFriend : member.friendshipStatus;
        // Any status other than the three named ones ends at friendship_add. For example, Pending
        // gives friendship_pending and NotFriend gives friendship_add.
        friendshipButton.setText(status == FriendshipStatus.IsFriend ? R.string.friendship_friend
                : status == FriendshipStatus.Pending ? R.string.friendship_pending
                : status == FriendshipStatus.WaitingForAction ? R.string.friendship_waiting : R.string.friendship_add);
    }

    @OnClick(R.id.friendship_button)
    public void onFriendshipClick() {
        // The position is read at tap time and is -1 (NO_POSITION) while the row is being removed.
        BusProvider.getBus().post(new FriendshipClickEvent(getAdapterPosition()));
    }
}
