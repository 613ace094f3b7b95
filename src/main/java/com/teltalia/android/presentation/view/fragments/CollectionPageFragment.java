/*
 * Screen for a single collection. Its header and follow button come from getCollection, and its
 * posts come from paged getCollectionPosts calls; requestInitialData starts both. Header data
 * arrives as CollectionReceivedEvent or CollectionUpdatedEvent and is applied only when its id
 * matches the one in the arguments. Pages in PostsReceivedEvent are accepted only for
 * REQUEST_COLLECTION. Besides the main bus, the fragment is registered on the sync UI bus from
 * onStart to onDestroy, so post changes made elsewhere replace the matching rows. Deleting takes
 * two steps: a remove click remembers the position and opens the confirmation, the confirmation
 * sends the delete, and the row goes when ModelDeletedEvent arrives.
 */
package com.teltalia.android.presentation.view.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.ConfirmDeletePostEvent;
import com.teltalia.android.presentation.uievent.PostClickedUIEvent;
import com.teltalia.android.presentation.uievent.RemovePostUIEvent;
import com.teltalia.android.presentation.uievent.sync.PostActionSyncEvent;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.dialog.DeletePostDialog;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.PostsOfCollectionViewHolder;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.Logger;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.CollectionReceivedEvent;
import data.event.CollectionUpdatedEvent;
import data.event.ModelDeletedEvent;
import data.event.PostsReceivedEvent;
import data.model.Collection;
import data.model.Loading;
import data.model.Post;


import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

/**
 * One collection's page (request 9): its name, a follow button for others' collections, and its
 * posts a page at a time. The author of a post may delete it, after DeletePostDialog confirms.
 */
public class CollectionPageFragment extends ListBusFragment<Post> {

    private TextView name;
    private Button followButton;
    private Collection collection;
    /**
     * Adapter position of the post awaiting confirmation; it is -1 until the first remove click,
     * and each later click overwrites it.
     */
    private int postToDelete = -1;

    public static CollectionPageFragment newInstance(String mainEntityID, String secondEntityID, int requestID) {
        return PostListFragment.withArguments(new CollectionPageFragment(), mainEntityID, secondEntityID, requestID);
    }

    private String collectionId() {
        // The collection id is the main entity id that newInstance stores in the arguments.
        return getArguments().getString(FragmentHostActivity.MAIN_ENTITY_ID);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_collection_page;
    }

    @Override
    protected void initUI() {
        super.initUI();
        name = (TextView) getView().findViewById(R.id.collection_name);
        followButton = (Button) getView().findViewById(R.id.follow_button);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });
        // mRecyclerView is replaced by the provider's result, laid out as a vertical list.
        mRecyclerView = new RecyclerViewProvider(mRecyclerView).setLinearLayoutManager(LinearLayoutManager.VERTICAL)
                .setAdapter(getRecyclerViewAdapter()).bindViewToAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // As PostListFragment: behind a post page, the list keeps following its faves.
        if (!BusProvider.getSyncUIBus().isRegistered(this))
            BusProvider.getSyncUIBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getSyncUIBus().unregister(this);
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void requestInitialData() {
        // Two independent requests, one for the header and one for the first page of posts; either
        // response may arrive first.
        DibaacheNetService.getCollection(collectionId());
        requestForMoreData();
    }

    @Override
    public void requestForMoreData() {
        getRecyclerViewAdapter().setLoading(new Loading());
        DibaacheNetService.getCollectionPosts(collectionId(), bookmark);
    }

    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        return RecyclerViewProvider.linearListEndDetectorListener(getRecyclerViewAdapter(), this);
    }

    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        return new RecyclerViewAdapter<Object, BaseViewHolder>(getActivity(), R.layout.post_dashboard) {
            @Override
            protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
                    return new BaseViewHolder.EmptyViewHolder(view);
                }
                return new PostsOfCollectionViewHolder(view, null);
            }
        };
    }

    @Subscribe
    public void onEvent(PostsReceivedEvent event) {
        // Post pages for other screens carry other request ids and are ignored.
        if (event.requestId != PageChanger.REQUEST_COLLECTION) {
            return;
        }
        onGettingInitDataResponse(event);
        getRecyclerViewAdapter().removeLoading();
        // Only an empty page sets lastPageReceived.
        lastPageReceived = event.posts.isEmpty();
        bookmark = event.bookmark;
        // all() gives the page's posts as the list the adapter appends.
        getRecyclerViewAdapter().addItems(event.posts.all());
    }

    @Subscribe
    public void onEvent(CollectionReceivedEvent event) {
        showCollection(event.collection);
    }

    @Subscribe
    public void onEvent(CollectionUpdatedEvent event) {
        showCollection(event.collection);
    }

    private void showCollection(Collection shown) {
        // Events for any other collection are ignored, so updates made on other screens leave this
        // header alone.
        if (!shown.getId().equals(collectionId())) {
            return;
        }
        collection = shown;
        name.setText(collection.name);
        // Example: if the owner's id equals getMyId, the button is hidden. A collection with no
        // owner counts as someone else's, so the button shows.
        boolean mine = collection.owner != null && collection.owner.id == DataRepository.getInstance().getMyId();
        followButton.setVisibility(mine ? View.GONE : View.VISIBLE);
        // The label follows followedByMe each time a collection event is shown.
        followButton.setText(collection.followedByMe ? R.string.unfollow : R.string.follow);
    }

    private void onFollowClick() {
        // Guests get an error toast and no request is sent.
        if (DataRepository.isUserAnonymous()) {
            Logger.toastError(R.string.error_guest_action);
            return;
        }
        // Toggles from the last shown state: a followed collection is unfollowed, any other is
        // followed.
        if (collection.followedByMe) {
            DibaacheNetService.unfollowCollection(collection.getId());
        } else {
            DibaacheNetService.followCollection(collection.getId());
        }
    }

    @Subscribe
    public void onEvent(PostClickedUIEvent event) {
        PageChanger.goToPost(getActivity(), (Post) getRecyclerViewAdapter().getItem(event.adapterPosition));
    }

    @Subscribe
    public void onEvent(RemovePostUIEvent event) {
        // Remembered rather than deleted at once; the delete waits for ConfirmDeletePostEvent.
        postToDelete = event.adapterPosition;
        DeletePostDialog.newInstance().show(getFragmentManager(), null);
    }

    @Subscribe
    public void onEvent(ConfirmDeletePostEvent event) {
        // A confirmation that arrives while no position has been remembered is ignored.
        if (postToDelete >= 0) {
            DibaacheNetService.deletePost((Post) getRecyclerViewAdapter().getItem(postToDelete));
        }
    }

    @Subscribe
    public void onEvent(PostActionSyncEvent event) {
        // Found by post id rather than position; a post that is not in this list leaves the list
        // unchanged.
        int position = PostListFragment.findPostInAdapter(getRecyclerViewAdapter().getItems(), ((Post) event.post).id);
        if (position != -1)
            getRecyclerViewAdapter().setItem(event.post, position);
    }

    @Subscribe
    public void onEvent(ModelDeletedEvent event) {
        // Only Post deletions concern this list; the row is found by the same id search as the
        // sync update.
        if (event.model instanceof Post) {
            int position = PostListFragment.findPostInAdapter(getRecyclerViewAdapter().getItems(), ((Post) event.model).id);
            if (position >= 0) {
                getRecyclerViewAdapter().removeItem(position);
            }
        }
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
