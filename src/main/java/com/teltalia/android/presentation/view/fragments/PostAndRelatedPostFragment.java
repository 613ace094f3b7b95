/*
 * On load, sends three requests at once: the post, its comments and the first page of related
 * posts. The post's reply fills a header holder outside the list; if it has a content URL, the
 * fetched content arrives as ContentReceivedEvent and is shown as HTML. Comments are put at the
 * list's head and related posts are appended after them. Clicks whose position is -1 are taken as
 * the header's.
 */
package com.teltalia.android.presentation.view.fragments;

import android.text.Html;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.uievent.MemberClickedUIEvent;
import com.teltalia.android.presentation.uievent.sync.PostActionSyncEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.viewholder.PostViewHolder;
import com.teltalia.android.utils.StringUtils;

import data.DibaacheNetService;
import data.event.CommentsReceivedEvent;
import data.event.ContentReceivedEvent;
import data.event.PostReceivedEvent;
import data.event.RelatedPostsReceivedEvent;
import data.model.Comment;
import data.model.Loading;
import data.model.Post;

import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

/**
 * A post with its content on top (request 12); below it its comments, then the posts related to
 * it, a page at a time after the bookmark.
 */
public class PostAndRelatedPostFragment extends PostListFragment {

    private PostViewHolder postHolder;
    private TextView contentView;
    /**
     * Null until the PostReceivedEvent for this page; every handler that reads it checks for null
     * first.
     */
    private Post post;

    public static PostAndRelatedPostFragment newInstance(String mainEntityID, String secondEntityID, int requestID) {
        return withArguments(new PostAndRelatedPostFragment(), mainEntityID, secondEntityID, requestID);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_post_detail;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The whole page scrolls, the list with it.
        mRecyclerView.setNestedScrollingEnabled(false);
        postHolder = new PostViewHolder(getView().findViewById(R.id.post_detail), receiverName());
        contentView = (TextView) getView().findViewById(R.id.post_full_content);
        // If the post was received before this point, the header is filled now rather than waiting
        // for another reply.
        if (post != null)
            showPost();
    }

    @Override
    protected void requestInitialData() {
        // The replies can arrive in any order; because comments are inserted at the head, they end
        // up above the related posts either way.
        DibaacheNetService.getPost(mainEntityID());
        DibaacheNetService.getComments(mainEntityID(), null);
        requestForMoreData();
    }

    @Override
    public void requestForMoreData() {
        // The loading row stays until the related-posts reply removes it.
        getRecyclerViewAdapter().setLoading(new Loading());
        DibaacheNetService.getRelatedPosts(mainEntityID(), bookmark);
    }

    @Subscribe
    public void onEvent(PostReceivedEvent event) {
        if (!event.post.getId().equals(mainEntityID()))
            return;
        // Only the post's own reply counts as the initial response; the comments and related posts
        // do not.
        onGettingInitDataResponse(event);
        post = event.post;
        showPost();
    }

    private void showPost() {
        postHolder.fill(post);
        // Without a content URL nothing is requested, and the full-content view keeps what the
        // layout gives it.
        if (post.contentUrl != null)
            DataRepository.getInstance().getPostContent(post.contentUrl, post.id);
    }

    /**
     * The post on top is no row of the list: it follows a fave made elsewhere, and its collection
     * opens from here.
     */
    @Override
    @Subscribe
    public void onEvent(PostActionSyncEvent event) {
        // super first replaces the list's copy of the post, if the list holds one; the header is
        // updated separately because it is not in the list.
        super.onEvent(event);
        if (post != null && ((Post) event.post).id == post.id) {
            post = (Post) event.post;
            postHolder.fill(post);
        }
    }

    @Override
    @Subscribe
    public void onEvent(CollectionClickedUIEvent event) {
        // A click on a list row, where the position is not -1, goes to super, which opens that
        // row's post's collection.
        if (event.receiverName == receiverName() && event.adapterPosition == -1 && post != null)
            PageChanger.goToCollection(getActivity(), post.collection);
        else
            super.onEvent(event);
    }

    @Subscribe
    public void onEvent(ContentReceivedEvent event) {
        // Matching on the post id keeps content fetched for another post off this page; the dir
        // attribute is stripped before the HTML is parsed.
        if (post != null && event.postID == post.id)
            ViewUtils.setText(contentView, Html.fromHtml(StringUtils.removeHtmlDirAttribute(event.content)));
    }

    @Subscribe
    public void onEvent(CommentsReceivedEvent event) {
        getRecyclerViewAdapter().addItemsToListHead(event.data);
    }

    @Subscribe
    public void onEvent(RelatedPostsReceivedEvent event) {
        // An empty page stops further requests, yet its bookmark is still stored.
        lastPageReceived = event.posts.isEmpty();
        getRecyclerViewAdapter().removeLoading();
        bookmark = event.bookmark;
        for (Post related : event.posts)
            getRecyclerViewAdapter().addItem(related);
    }

    /**
     * A commenter's picture opens the commenter's page.
     */
    @Subscribe
    public void onEvent(MemberClickedUIEvent event) {
        // A position of 0 or more excludes the header, and the instanceof check skips the
        // related-post and loading rows that share the list.
        if (event.receiverName == receiverName() && event.adapterPosition >= 0
                && getRecyclerViewAdapter().getItem(event.adapterPosition) instanceof Comment)
            PageChanger.goToProfile(getActivity(), ((Comment) getRecyclerViewAdapter().getItem(event.adapterPosition)).commenter);
    }
}
