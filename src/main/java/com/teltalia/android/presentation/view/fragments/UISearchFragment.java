/*
 * Shows search results for a query as a vertical list of post groups, ordered by newest, most
 * visited or popular and optionally narrowed to one resource. Every search calls
 * DibaacheNetService.searchPosts with the current query, bookmark, browse type, resource id and
 * receiverName, and results return on the event bus as PostsReceivedEvent, which replaces the
 * list. Every bus handler except the SearchClickEvent one ignores events whose receiverName
 * differs from the one given to newInstance. Filtering is a round trip: BottomResourceFilterEvent
 * fetches filters, FilterResourceEvent opens ResourceFilterDialog, and BottomResourceSelectedEvent
 * reruns the search.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.adapters.PostListAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.BottomResourceFilterEvent;
import com.teltalia.android.presentation.uievent.BottomResourceSelectedEvent;
import com.teltalia.android.presentation.uievent.PostClickEvent;
import com.teltalia.android.presentation.uievent.SearchClickEvent;
import com.teltalia.android.presentation.view.dialog.bottom_dialog.ResourceFilterDialog;
import com.teltalia.android.utils.ConstantsUtils;
import com.teltalia.android.utils.ConstantsUtils.BROWSE_TYPES;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.NavigationUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.FilterResourceEvent;
import data.event.PostsReceivedEvent;
import data.model.Loading;
import data.model.Post;
import data.model.PostsWithTypes;

import org.greenrobot.eventbus.Subscribe;

public class UISearchFragment extends ListBusFragment {

    @Nullable @Bind(R.id.newest)
    public TextView newestButton;
    @Nullable @Bind(R.id.most_visited)
    public TextView mostVisitedButton;
    @Nullable @Bind(R.id.popular)
    public TextView popularButton;

    private String queryText;
    private BROWSE_TYPES quality = BROWSE_TYPES.most_visisted;
    private BaseEvent.ReceiverName receiverName;
    /**
     * Resource filter sent with every search; it stays 0 until a BottomResourceSelectedEvent sets
     * it.
     */
    private long resourceId = 0;
    /**
     * Position passed to ResourceFilterDialog, updated together with resourceId by
     * BottomResourceSelectedEvent.
     */
    private int resourcePosition = 0;
    /**
     * Starts as popular so that the loadPopularPosts call in initUI neither clears the list nor
     * resets the bookmark.
     */
    public ConstantsUtils.BROWSE_TYPES browseType = BROWSE_TYPES.popular;

    /**
     * The arguments Bundle is left empty; query, quality and receiver name are written straight
     * into fields of the new instance.
     */
    public static UISearchFragment newInstance(String query, BROWSE_TYPES quality, BaseEvent.ReceiverName receiverName) {
        Bundle args = new Bundle();
        UISearchFragment fragment = new UISearchFragment();
        fragment.setArguments(args);
        fragment.queryText = query;
        fragment.quality = quality;
        fragment.receiverName = receiverName;
        return fragment;
    }

    protected void initUI() {
        super.initUI();
        mRecyclerView = new RecyclerViewProvider(mRecyclerView).setLinearLayoutManager(LinearLayoutManager.VERTICAL).setAdapter(getRecyclerViewAdapter()).bindViewToAdapter();


        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // View.OnScrollChangeListener exists only from API 23, so older devices get no listener;
        // on newer ones it only logs the scroll offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Logger.log("x= " + scrollX + "  oldx= " + oldScrollX + "  y= " + scrollY + "  oldy= " + oldScrollY, 1);
                }
            });
        }
        // Issues the first search and marks the popular button selected, matching the initial
        // browseType.
        loadPopularPosts();

    }

    @Override
    protected void requestInitialData() {
        // Reuses bookmark as it stands and, unlike the sort buttons, never clears the list.
        DibaacheNetService.searchPosts(queryText,bookmark,browseType,resourceId,receiverName);
        getRecyclerViewAdapter().setLoading(new Loading());
    }




    protected boolean sendsRequestAutomatically(){
        return false;

    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {

    }

    @Override
    public void requestForMoreData() {

    }

    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        return RecyclerViewProvider.linearListEndDetectorListener(getRecyclerViewAdapter(),this);
    }

    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        return new PostListAdapter(getActivity(),-1,getFragmentManager(), BaseEvent.ReceiverName.SearchFragment);
    }

    /**
     * Handled for every receiver: takes the new text, empties the list and searches without a
     * bookmark, while keeping browseType and resourceId; the bookmark field itself changes only
     * when results arrive.
     */
    @Subscribe
    public void onEvent(SearchClickEvent event){
        queryText = event.searchText;

        getRecyclerViewAdapter().clear();
        getRecyclerViewAdapter().setLoading(new Loading());
        DibaacheNetService.searchPosts(queryText,null,browseType,resourceId,receiverName);

    }


    /**
     * Leaves Newest as the only selected button. Switching from another order clears the list and
     * bookmark so the new order starts fresh; tapping Newest again keeps the bookmark, so with
     * bookmark b from the last response the request asks for newest posts from b.
     */
    @Nullable
    @OnClick(R.id.newest)
    public  void loadNewestPosts() {
        newestButton.setSelected(true);
        mostVisitedButton.setSelected(false);
        popularButton.setSelected(false);

        if (browseType != BROWSE_TYPES.newest) {
            getRecyclerViewAdapter().clear();
            bookmark = null;
            browseType = BROWSE_TYPES.newest ;
        }
        getRecyclerViewAdapter().setLoading(new Loading());
        DibaacheNetService.searchPosts(queryText,bookmark,browseType,resourceId,receiverName);

    }

    /**
     * Same selection and bookmark handling as loadNewestPosts, for the most-visited order.
     */
    @Nullable
    @OnClick(R.id.most_visited)
    public void loadMostVisitedPosts() {
        newestButton.setSelected(false);
        mostVisitedButton.setSelected(true);
        popularButton.setSelected(false);

        if (browseType != BROWSE_TYPES.most_visisted) {
            getRecyclerViewAdapter().clear();
            bookmark = null;
            browseType = BROWSE_TYPES.most_visisted;
        }

        getRecyclerViewAdapter().setLoading(new Loading());

        DibaacheNetService.searchPosts(queryText,bookmark,browseType,resourceId,receiverName);

    }


    /**
     * Same handling for popular; when initUI calls it, browseType is already popular, so nothing
     * is cleared before the first request.
     */
    @Nullable
    @OnClick(R.id.popular)
    public void loadPopularPosts() {
        newestButton.setSelected(false);
        mostVisitedButton.setSelected(false);
        popularButton.setSelected(true);

        if (browseType != BROWSE_TYPES.popular) {
            getRecyclerViewAdapter().clear();
            bookmark = null;
            browseType = BROWSE_TYPES.popular;
        }
        getRecyclerViewAdapter().setLoading(new Loading());
        DibaacheNetService.searchPosts(queryText,bookmark,browseType,resourceId,receiverName);

    }


    @Subscribe
    public void onPostClicked(PostClickEvent postClickEvent){
        if (postClickEvent.receiverName!=receiverName) return;
        if (postClickEvent.post.isAdvertise){
            NavigationUtils.goToUrl(getActivity(), postClickEvent.post.originalWebpage, null);
        }else {
            PageChanger.goToPost(getActivity(), postClickEvent.post);
        }
    }

    @Subscribe
    public void onEvent(PostsReceivedEvent event) {
        // The loading row is removed before the receiver check, so a result for any receiver ends
        // this list's loading indicator.
        getRecyclerViewAdapter().removeLoading();

        if (event.receiverName != receiverName) return;

        bookmark = event.bookmark;
        // An empty result keeps the current rows on screen, drops the bookmark and only shows a
        // toast.
        if (event.posts.isEmpty()) {
            bookmark = null;
            Logger.toast(getString(R.string.error_nothing_found));
            return;
        }
        // A nonempty result replaces the list rather than appending: each nonempty source becomes
        // one PostsWithTypes row, in the order big web, small web, Telegram, Twitter; for example
        // 3 big-web and 2 Twitter posts give two rows.
        getRecyclerViewAdapter().clear();

        if( event.posts.bigWeb.size()>0) getRecyclerViewAdapter().addItem(new PostsWithTypes(Post.POST_SOURCE.BIG_POST, event.posts.bigWeb, receiverName,true));
        if( event.posts.smallWeb.size()>0)getRecyclerViewAdapter().addItem(new PostsWithTypes(Post.POST_SOURCE.SMALL_POST, event.posts.smallWeb, receiverName,true));

        if( event.posts.telegram.size()>0) getRecyclerViewAdapter().addItem(new PostsWithTypes(Post.POST_SOURCE.FROM_TELEGRAM, event.posts.telegram, receiverName,true));
        if( event.posts.twitter.size()>0) getRecyclerViewAdapter().addItem(new PostsWithTypes(Post.POST_SOURCE.FROM_TWITTER, event.posts.twitter, receiverName,true));
    }

    //filter resources

    @Subscribe
    public void onEvent(BottomResourceFilterEvent event) {
        if (event.receiverName != receiverName) return;
        // Only requests the filter list; the dialog opens later, when a FilterResourceEvent for
        // this receiver arrives.
        DibaacheNetService.getResourceFilters(event.receiverName);
    }

    @Subscribe
    public void onEvent(BottomResourceSelectedEvent event) {
        if (event.receiverName != receiverName) return;
        // The bookmark reset makes the filtered search start over, but existing rows stay until a
        // nonempty response replaces them.
        getRecyclerViewAdapter().setLoading(new Loading());
        bookmark = null;
        resourceId = event.resourceId;
        resourcePosition = event.resourcePosition;
        DibaacheNetService.searchPosts(queryText,bookmark,browseType,resourceId,receiverName);
    }

    @Subscribe
    public void onEvent(FilterResourceEvent event) {
        if (event.receiverName != receiverName) return;
        ResourceFilterDialog.newInstance(event.data, resourcePosition, event.receiverName).show(getFragmentManager(), null);
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_ui;
    }


}
