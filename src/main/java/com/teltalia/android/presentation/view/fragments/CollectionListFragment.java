/*
 * Paged grid of a member's public collections. The member id comes from the arguments under
 * MAIN_ENTITY_ID. Each request first shows a loading row and asks for the page after bookmark.
 * CollectionsReceivedEvent then removes that row, appends the page and stores the next bookmark.
 * Clicks arrive as CollectionClickedUIEvent tagged MyProfileFragment, the tag the view holders are
 * built with, and open the clicked collection.
 */
package com.teltalia.android.presentation.view.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.CollectionViewHolder;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.CollectionsReceivedEvent;
import data.model.Collection;
import data.model.Loading;
import data.model.PrivacyType;

import org.greenrobot.eventbus.Subscribe;

/**
 * A member's public collections, a page at a time: the member's page that goToProfile opens.
 */
public class CollectionListFragment extends ListBusFragment<Collection> {

    public static CollectionListFragment newInstance(String mainEntityID, int requestID) {
        // Reuses PostListFragment's argument layout; this page has no second entity id, so null is
        // passed.
        return PostListFragment.withArguments(new CollectionListFragment(), mainEntityID, null, requestID);
    }

    @Override
    public int getLayoutID() {
        return R.layout.recycler_view_full;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The column count is an integer resource, so it can vary with the screen configuration.
        mRecyclerView = new RecyclerViewProvider(mRecyclerView)
                .setGridLayoutManager(GridLayoutManager.VERTICAL, getResources().getInteger(R.integer.column_count))
                .setAdapter(getRecyclerViewAdapter()).bindViewToAdapter();
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void requestInitialData() {
        // The initial load is simply the first page.
        requestForMoreData();
    }

    /**
     * The first page goes with no bookmark.
     */
    @Override
    public void requestForMoreData() {
        getRecyclerViewAdapter().setLoading(new Loading());
        // Only PUBLIC collections are requested, and the handler below filters on the same type.
        DibaacheNetService.getMemberCollections(getArguments().getString(FragmentHostActivity.MAIN_ENTITY_ID), bookmark, PrivacyType.PUBLIC);
    }

    @Subscribe
    public void onEvent(CollectionsReceivedEvent event) {
        // Responses for other privacy types belong to other screens and leave this list, including
        // its loading row, untouched.
        if (event.privacyType != PrivacyType.PUBLIC) {
            return;
        }
        onGettingInitDataResponse(event);
        getRecyclerViewAdapter().removeLoading();
        // Only an empty page sets lastPageReceived; a short non-empty page does not.
        lastPageReceived = event.collections.isEmpty();
        bookmark = event.bookmark;
        getRecyclerViewAdapter().addItems(event.collections);
    }

    @Subscribe
    public void onEvent(CollectionClickedUIEvent event) {
        // Collection clicks from other screens carry other receiver names and are ignored here.
        if (event.receiverName == BaseEvent.ReceiverName.MyProfileFragment) {
            PageChanger.goToCollection(getActivity(), (Collection) getRecyclerViewAdapter().getItem(event.adapterPosition));
        }
    }

    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        return RecyclerViewProvider.gridListEndDetectionListener(getRecyclerViewAdapter(), this);
    }

    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        return new RecyclerViewAdapter<Object, BaseViewHolder>(getActivity(), R.layout.collection_item) {
            @Override
            protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                // The loading row gets an empty holder; every other row is a collection card
                // tagged for this screen's clicks.
                if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
                    return new BaseViewHolder.EmptyViewHolder(view);
                }
                return new CollectionViewHolder(view, BaseEvent.ReceiverName.MyProfileFragment);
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
