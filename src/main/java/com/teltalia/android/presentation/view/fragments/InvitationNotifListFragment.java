/*
 * Loads my pending friendship requests with one request and shows them through its own adapter,
 * with an empty-list message switched by the row count. The reply goes to the base class's
 * init-data handling, and the onSuccessfulInitData override replaces the rows. An answer tapped on
 * a row becomes an answerFriendRequest call. Its reply produces a toast and then the same initial
 * request again, so the answered request drops out of the list.
 */
package com.teltalia.android.presentation.view.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teltalia.android.R;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewProvider;
import com.teltalia.android.presentation.uievent.AnswerFriendshipUIEvent;
import com.teltalia.android.presentation.viewholder.InvitationNotifViewHolder;
import com.teltalia.android.utils.Logger;

import data.DibaacheNetService;
import data.event.AnswerFriendRequestResponse;
import data.event.BaseEvent;
import data.event.MyFriendshipRequestsEvent;
import data.model.FriendRequestAnswer;
import data.model.InvitationNotif;

import manager.DBFacade;

import org.greenrobot.eventbus.Subscribe;

/**
 * The friend requests sent to me. An answer goes to the server, and the list is read again once it
 * is taken; an accepted friend goes into my default circle.
 */
public class InvitationNotifListFragment extends BusFragment {

    private DibaacheRecyclerViewAdapter<InvitationNotif, InvitationNotifViewHolder> adapter;
    /**
     * Shown only when the last load left the adapter with no rows.
     */
    private View emptyMessage;

    public static InvitationNotifListFragment newInstance() {
        return new InvitationNotifListFragment();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_invitation_notif_list;
    }

    @Override
    protected void initUI() {
        emptyMessage = getView().findViewById(R.id.empty_invitation_list);
        adapter = new DibaacheRecyclerViewAdapter<InvitationNotif, InvitationNotifViewHolder>(getActivity(), R.layout.invitation_notif_item) {
            @Override
            protected InvitationNotifViewHolder getProperViewHolder(View view, int viewType) {
                return new InvitationNotifViewHolder(view);
            }
        };
        // Only the adapter is needed later, so the recycler view is not kept in a field.
        new DibaacheRecyclerViewProvider((RecyclerView) getView().findViewById(R.id.recycler_view))
                .setLinearLayoutManager(LinearLayoutManager.VERTICAL, false)
                .setAdapter(adapter)
                .bindViewToAdapter();
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void requestInitialData() {
        DibaacheNetService.getMyFriendshipRequests(null);
    }

    @Subscribe
    public void onEvent(MyFriendshipRequestsEvent event) {
        onGettingInitDataResponse(event);
    }

    @Override
    public void onSuccessfulInitData(BaseEvent event) {
        super.onSuccessfulInitData(event);
        // resetData replaces every row rather than appending, which is what lets each reload after
        // an answer remove the answered request.
        adapter.resetData(((MyFriendshipRequestsEvent) event).data);
        // For example, accepting the only pending request leads to a reload with no rows, and the
        // message appears.
        emptyMessage.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(AnswerFriendshipUIEvent event) {
        InvitationNotif invitation = adapter.getItem(event.adapterPosition);
        // The default circle's id is sent with every answer, whatever the answer is; the server's
        // reply comes back as AnswerFriendRequestResponse.
        DibaacheNetService.answerFriendRequest(invitation.member.id, event.answer, DBFacade.getDefaultCircle().id);
    }

    @Subscribe
    public void onEvent(AnswerFriendRequestResponse event) {
        // A successful answer other than ACCEPT gives no toast.
        if (!event.succeed)
            Logger.toastError(R.string.error_answer_friend_request);
        else if (event.answer == FriendRequestAnswer.ACCEPT)
            Logger.toast(R.string.friend_request_accepted);
        // The list is reloaded whether or not the answer succeeded, so the rows follow the
        // server's state either way.
        requestInitialData();
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
