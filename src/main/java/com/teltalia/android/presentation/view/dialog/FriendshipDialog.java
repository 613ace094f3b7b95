/*
 * Dialog that offers the friendship action matching a member's FriendshipStatus. newInstance
 * stores the status name in the arguments and turns a null status into NotFriend.
 * loadStateFromBundle parses the name back, and getDialogGeneralAttributes picks the message and
 * buttons from it. The button handlers only post bus events, so the actual request, acceptance or
 * removal is left to whoever subscribes.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.NeutralDialogButtonClickedUIEvent;
import com.teltalia.android.presentation.uievent.PositiveButtonClickedUIEvent;
import com.teltalia.android.utils.BusProvider;

import data.model.FriendRequestAnswer;
import data.model.FriendshipStatus;
import data.model.Member;

/**
 * What can be done about a friendship in its state: ask, accept, or remove (with the member's
 * circles as the neutral choice). The choice goes on the bus; an acceptance carries its answer.
 */
public class FriendshipDialog extends BaseDialogFragment {

    private static final String STATUS = "friendship status";

    private FriendshipStatus status;

    public static FriendshipDialog newInstance(Member member) {
        Bundle args = new Bundle();
        // Stored as the enum name so it fits in a Bundle; valueOf in loadStateFromBundle reverses
        // it.
        args.putString(STATUS, (member.friendshipStatus == null ? FriendshipStatus.NotFriend : member.friendshipStatus).name());
        FriendshipDialog dialog = new FriendshipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        // Pending shows no positive button, only close. IsFriend alone has a neutral button, the
        // change-circles one. Any status not listed here, NotFriend among them, falls to the
        // default send-request case.
        switch (status) {
            case IsFriend:
                return new GeneralDialogData(RESOURCE_NONE, R.string.friendship_remove, R.string.remove_friend, R.string.cancel, R.string.change_circles);
            case WaitingForAction:
                return new GeneralDialogData(RESOURCE_NONE, R.string.friendship_answer, R.string.accept, R.string.cancel, RESOURCE_NONE);
            case Pending:
                return new GeneralDialogData(RESOURCE_NONE, R.string.friendship_asked, RESOURCE_NONE, R.string.close, RESOURCE_NONE);
            default:
                return new GeneralDialogData(RESOURCE_NONE, R.string.friendship_ask, R.string.send_request, R.string.cancel, RESOURCE_NONE);
        }
    }

    @Override
    protected void loadStateFromBundle(Bundle bundle) {
        // valueOf throws if the stored name is missing or is not a constant; newInstance always
        // writes a valid name.
        status = FriendshipStatus.valueOf(bundle.getString(STATUS));
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        // Written back under the same key so a restored dialog shows the same buttons.
        outState.putString(STATUS, status.name());
    }

    @Override
    protected void initUI(Context context) {
    }

    @Override
    public int getLayoutResId() {
        return RESOURCE_NONE;
    }

    @Override
    public void onPositiveButton() {
        // Only an answer to a waiting request carries ACCEPT. For sending a request or removing a
        // friend the data is null, which is how subscribers can tell the cases apart.
        BusProvider.getBus().post(new PositiveButtonClickedUIEvent()
                .setData(status == FriendshipStatus.WaitingForAction ? FriendRequestAnswer.ACCEPT : null));
        super.onPositiveButton();
    }

    @Override
    public void onNeutralButton() {
        // Reached only from the IsFriend layout, the only one with a neutral label.
        BusProvider.getBus().post(new NeutralDialogButtonClickedUIEvent());
        super.onNeutralButton();
    }
}
