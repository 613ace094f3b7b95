/*
 * Fills a checklist from the server's full interest list and keeps each tick on the adapter's own
 * ImageTag items, so the adapter is the only state. The request goes out by itself because
 * sendsRequestAutomatically is true; InterestsReceivedEvent fills the rows, CheckBoxClickUIEvent
 * flips one row, and save() sends the ticked items. Only a UserInterestsReceivedEvent addressed to
 * SelectInterest closes the screen. Paging is off: the list comes in one reply.
 */
package com.teltalia.android.presentation.view.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.CheckBoxClickUIEvent;
import com.teltalia.android.presentation.viewholder.SelectableInterestViewHolder;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.InterestsReceivedEvent;
import data.event.UserInterestsReceivedEvent;
import data.model.ImageTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Choosing interests from every interest, those already chosen checked, and saving the choice on
 * the server. Chosen for the first time (the "first time" extra of the screen's intent), they lead
 * on to the main screen; edited, back to where the screen was opened from.
 */
public class EditInterestsFragment extends ListBusFragment<ImageTag> {

    public static EditInterestsFragment newInstance(String mainEntityID) {
        // The arguments are stored through PostListFragment's helper, with no second id and
        // request id 0.
        return PostListFragment.withArguments(new EditInterestsFragment(), mainEntityID, null, 0);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_edit_interests;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // super.initUI() has already added the scroll listener; the provider then sets a vertical
        // layout and the adapter, and its result is kept in mRecyclerView.
        mRecyclerView = new RecyclerViewProvider(mRecyclerView).setLinearLayoutManager(LinearLayoutManager.VERTICAL)
                .setAdapter(getRecyclerViewAdapter()).bindViewToAdapter();
        getView().findViewById(R.id.save_interests).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void requestInitialData() {
        DibaacheNetService.getInterests();
    }

    @Subscribe
    public void onEvent(InterestsReceivedEvent event) {
        // resetData replaces any rows already held, so a repeated reply does not duplicate the
        // list.
        initDataResponseReceived = true;
        getRecyclerViewAdapter().resetData(event.interests);
    }

    @Subscribe
    public void onEvent(CheckBoxClickUIEvent event) {
        ((ImageTag) getRecyclerViewAdapter().getItem(event.adapterPosition)).followedByMe = event.checked;
        getRecyclerViewAdapter().notifyItemChanged(event.adapterPosition);
    }

    private void save() {
        // For example, with three interests of which the first and third are ticked, chosen holds
        // those two in list order; with none ticked, an empty list is sent.
        List<ImageTag> chosen = new ArrayList<>();
        for (Object interest : getRecyclerViewAdapter().getItems()) {
            if (((ImageTag) interest).followedByMe) {
                chosen.add((ImageTag) interest);
            }
        }
        // The dialog stays up until the matching UserInterestsReceivedEvent arrives.
        showProgressDialog();
        DibaacheNetService.saveInterests(chosen);
    }

    @Subscribe
    public void onEvent(UserInterestsReceivedEvent event) {
        // Replies addressed to other screens pass by and leave the dialog showing.
        if (event.receiverName != BaseEvent.ReceiverName.SelectInterest) {
            return;
        }
        dismissProgressDialog();
        // The activity is finished in both cases; on the first-time path the dashboard is started
        // before it.
        if (getActivity().getIntent().getBooleanExtra(PageChanger.FIRST_TIME, false)) {
            PageChanger.goToDashboard(getActivity());
        }
        getActivity().finish();
    }

    @Override
    public void requestForMoreData() {
    }

    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        return new RecyclerView.OnScrollListener() {
        };
    }

    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        return new RecyclerViewAdapter<ImageTag, SelectableInterestViewHolder>(getActivity(), R.layout.interest_selectable_item) {
            @Override
            protected SelectableInterestViewHolder getProperViewHolder(View view, int viewType) {
                return new SelectableInterestViewHolder(view);
            }
        };
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
