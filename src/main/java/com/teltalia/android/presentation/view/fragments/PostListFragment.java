/*
 * Pages through posts with DibaacheNetService.getPosts and keeps one adapter that mixes post rows,
 * comment rows for subclasses and a loading row. Each reply is matched on request id and receiver
 * name, so several of these lists alive at once never take each other's pages. Clicks are matched
 * the same way through postAt. Besides the event bus it listens on the sync UI bus from onStart to
 * onDestroy, and through it changes made to a post in any list replace this list's copy.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.uievent.PostClickedUIEvent;
import com.teltalia.android.presentation.uievent.UpdateBrowseTopicSearchUI;
import com.teltalia.android.presentation.uievent.sync.PostActionSyncEvent;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.CommentViewHolder;
import com.teltalia.android.presentation.viewholder.PostViewHolder;
import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.PostsReceivedEvent;
import data.model.Comment;
import data.model.ImageTag;
import data.model.Loading;
import data.model.Post;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * A list of posts chosen by the request id: 13 explore, 14 a topic's posts, a page at a time after
 * the bookmark. A tapped post opens its page; a post faved in another list changes here too.
 */
public class PostListFragment extends ListBusFragment {

    public static final int REQUEST_EXPLORE = 13;
    public static final int REQUEST_TOPIC = 14;
    /**
     * The view type given to Comment items; every other item keeps the adapter's own type.
     */
    private static final int VIEW_TYPE_COMMENT = 1;

    /**
     * Set only by the three-argument newInstance, after the arguments are in place.
     */
    protected ImageTag imageTag;

    public static PostListFragment newInstance(String mainEntityID, int requestID) {
        return newInstance(mainEntityID, null, requestID);
    }

    public static PostListFragment newInstance(String mainEntityID, String secondEntityID, int requestID) {
        return withArguments(new PostListFragment(), mainEntityID, secondEntityID, requestID);
    }

    /**
     * Keeps the entity ids and the request id in the fragment's arguments, under the host's keys.
     */
    static <F extends BaseFragment> F withArguments(F fragment, String mainEntityID, String secondEntityID, int requestID) {
        // Arguments, unlike fields, are restored when the system recreates the fragment, so
        // mainEntityID() and requestID() can always read them.
        Bundle args = new Bundle();
        args.putString(FragmentHostActivity.MAIN_ENTITY_ID, mainEntityID);
        args.putString(FragmentHostActivity.SECOND_ENTITY_ID, secondEntityID);
        args.putInt(FragmentHostActivity.REQUEST_ID, requestID);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostListFragment newInstance(String topicID, int requestID, ImageTag imageTag) {
        // The topic id is stored as the main entity id, with no second id.
        PostListFragment fragment = newInstance(topicID, requestID);
        fragment.imageTag = imageTag;
        return fragment;
    }

    /**
     * The index of the post with that id among the items, or -1.
     */
    public static int findPostInAdapter(List items, long postID) {
        // Non-Post items are skipped, and the first match wins; for example, in [Comment, Post 7,
        // Post 9] a search for 9 returns 2 and a search for 3 returns -1.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof Post && ((Post) items.get(i)).id == postID)
                return i;
        return -1;
    }

    protected String mainEntityID() {
        // Requires a fragment made through withArguments; getArguments() would be null on one made
        // with the bare constructor.
        return getArguments().getString(FragmentHostActivity.MAIN_ENTITY_ID);
    }

    protected int requestID() {
        // Reads 0 if the key is absent, which matches neither request constant.
        return getArguments().getInt(FragmentHostActivity.REQUEST_ID);
    }

    /**
     * A topic's posts are shown in the Browse tab, beside the other tabs' lists; other lists have
     * a screen of their own.
     */
    protected BaseEvent.ReceiverName receiverName() {
        // An explore list gets null; a topic list gets BrowseTopicListFragment, which is matched
        // against both replies and clicks.
        return requestID() == REQUEST_TOPIC ? BaseEvent.ReceiverName.BrowseTopicListFragment : null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.recycler_view_full;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // super first attaches the end-of-list listener, then the adapter is bound to the same
        // view.
        new RecyclerViewProvider(mRecyclerView).setAdapter(getRecyclerViewAdapter()).bindViewToAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A list behind another screen keeps listening to the sync bus, until it is destroyed.
        if (!BusProvider.getSyncUIBus().isRegistered(this))
            BusProvider.getSyncUIBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getSyncUIBus().unregister(this);
        // Leaving a topic's posts gives the Browse tab its search bar back.
        if (requestID() == REQUEST_TOPIC)
            BusProvider.getBus().post(new UpdateBrowseTopicSearchUI());
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void requestInitialData() {
        // The first page goes out as the same request as later pages, with the bookmark still
        // null.
        requestForMoreData();
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public void requestForMoreData() {
        // A loading row is appended before each request; the matching reply removes it.
        getRecyclerViewAdapter().setLoading(new Loading());
        // The topic id is sent only for topic lists; explore sends null.
        DibaacheNetService.getPosts(requestID() == REQUEST_TOPIC ? mainEntityID() : null, bookmark, receiverName(), requestID());
    }

    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        // this is passed as the LoaderList, so reaching the end goes through onLoadMore and its
        // last-page check.
        return RecyclerViewProvider.linearListEndDetectorListener(getRecyclerViewAdapter(), this);
    }

    @Subscribe
    public void onEvent(PostsReceivedEvent event) {
        // For example, with an explore list (13, null) and a topic list (14,
        // BrowseTopicListFragment) both alive, each ignores the other's replies.
        if (event.requestId != requestID() || event.receiverName != receiverName())
            return;
        onGettingInitDataResponse(event);
        // An empty page stops onLoadMore from asking again.
        lastPageReceived = event.posts.isEmpty();
        // The loading row is removed before the new posts are appended, so it never ends up
        // between pages.
        getRecyclerViewAdapter().removeLoading();
        // Every reply's bookmark replaces the last one, and the next request sends it.
        bookmark = event.bookmark;
        for (Post post : event.posts.all())
            getRecyclerViewAdapter().addItem(post);
    }

    @Subscribe
    public void onEvent(PostClickedUIEvent event) {
        // postAt gives null for other lists' clicks and for rows that are not posts, and then
        // nothing opens.
        Post post = postAt(event.receiverName, event.adapterPosition);
        if (post != null)
            PageChanger.goToPost(getActivity(), post);
    }

    @Subscribe
    public void onEvent(CollectionClickedUIEvent event) {
        Post post = postAt(event.receiverName, event.adapterPosition);
        if (post != null)
            PageChanger.goToCollection(getActivity(), post.collection);
    }

    /**
     * The server's copy of a post faved or unfaved in any list takes the place of this list's copy.
     */
    @Subscribe
    public void onEvent(PostActionSyncEvent event) {
        // If this list does not hold the post, nothing changes; otherwise setItem swaps in the
        // event's object at the same position.
        int position = findPostInAdapter(getRecyclerViewAdapter().getItems(), ((Post) event.post).id);
        if (position != -1)
            getRecyclerViewAdapter().setItem(event.post, position);
    }

    /**
     * The post in this list's row at that position, or null when the click came from another list.
     */
    protected Post postAt(BaseEvent.ReceiverName receiverName, int position) {
        // For example, in a list of 5 items, position 5 or -1 gives null, as does a click carrying
        // another list's receiver name.
        if (receiverName != receiverName() || position < 0 || position >= getRecyclerViewAdapter().getItemCount())
            return null;
        Object item = getRecyclerViewAdapter().getItem(position);
        // Comment and loading rows give null.
        return item instanceof Post ? (Post) item : null;
    }

    /**
     * Posts, and a post page's comments.
     */
    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        return new RecyclerViewAdapter<Object, BaseViewHolder>(getActivity(), R.layout.post_dashboard) {
            @Override
            public int getItemViewType(int position) {
                // For example, in a post page's list a Comment at position 0 gets type 1, and a
                // Post after it keeps the adapter's default type.
                return getItem(position) instanceof Comment ? VIEW_TYPE_COMMENT : super.getItemViewType(position);
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == VIEW_TYPE_COMMENT)
                    return new CommentViewHolder(mLayoutInflater.inflate(R.layout.comment_item, parent, false));
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                // The loading row gets an empty holder; every other type becomes a post row tagged
                // with this list's receiver name, so that postAt can tell this list's clicks from
                // others.
                if (viewType == VIEW_TYPE_LOAD_PROGRESS)
                    return new BaseViewHolder.EmptyViewHolder(view);
                return new PostViewHolder(view, receiverName());
            }
        };
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
