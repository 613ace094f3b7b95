/*
 * Shows a three-tab search screen for members, collections and posts. Each tab is a RecyclerView
 * in a pager that cannot be swiped, and a choice view selects the tab. Submitting a query stores
 * it in the shared query field and starts the base class's data loading; requestInitialData then
 * resets the selected tab and asks the network service for the first page. SearchResponseEvent
 * results go through onSuccessfulInitData, which saves the tab's bookmark and appends the items.
 * onLoadMore uses that bookmark to fetch the next page, while requestingIsLocked stops duplicate
 * requests; click and dialog events from the rows are handled here to open profiles, posts and
 * collections or to change friendship and follow state.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.uievent.FriendCirclesUpdated;
import com.teltalia.android.presentation.uievent.FriendshipClickEvent;
import com.teltalia.android.presentation.uievent.MemberClickedUIEvent;
import com.teltalia.android.presentation.uievent.NeutralDialogButtonClickedUIEvent;
import com.teltalia.android.presentation.uievent.OnFollowUnfollowCollectionUIEvent;
import com.teltalia.android.presentation.uievent.PositiveButtonClickedUIEvent;
import com.teltalia.android.presentation.uievent.PostClickedUIEvent;
import com.teltalia.android.presentation.uievent.SearchResponseEvent;
import com.teltalia.android.presentation.view.LoaderList;
import com.teltalia.android.presentation.view.custom_view.DibaacheChoiceView;
import com.teltalia.android.presentation.view.custom_view.DibaacheViewPager;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.DashboardPostViewHolder;
import com.teltalia.android.presentation.viewholder.FollowableCollectionViewHolder;
import com.teltalia.android.presentation.viewholder.MemberViewHolder;
import com.teltalia.android.utils.Logger;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.UpdateMemberListEvent;
import data.model.Collection;
import data.model.FriendRequestAnswer;
import data.model.FriendshipStatus;
import data.model.Loading;
import data.model.Member;
import data.model.Post;

import java.util.Collections;

import manager.DBFacade;
import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the choice view's option listener and as the LoaderList that the list-end scroll
 * listeners are given, which leads them to onLoadMore.
 */
public class NewSearchFragment extends BusFragment implements DibaacheChoiceView.OnOptionSelected, LoaderList {

    @Bind(R.id.search_choice_view)
    DibaacheChoiceView choiceView;
    /**
     * Created in initUI; it holds every tab's list, adapter and paging bookmark, and the
     * fragment's handlers and the pager share these same instances.
     */
    private SearchPagerAdapter pagerAdapter;
    @Bind(R.id.search_view_pager)
    DibaacheViewPager viewPager;
    @Bind(R.id.search_btn)
    ImageButton searchButton;
    @Bind(R.id.search_field)
    EditText searchField;
    /**
     * Values stored in selectedCategory; the switches below compare against these strings, and
     * they also match against the category carried by SearchResponseEvent.
     */
    private final static String MEMBER = "member";
    private final static String COLLECTION = "collection";
    private final static String POST = "post";

    /**
     * Starts empty, so switches on it match no case until an option is chosen; initUI ends by
     * calling onThirdOption, so posts is the category before any search runs.
     */
    private String selectedCategory = "";
    /**
     * Last submitted query, reused for paging and for the member list reload; it is set on every
     * submit, even one that is rejected.
     */
    private String query;
    /**
     * Number of tabs; used as the off-screen page limit too, so all three lists stay attached once
     * created.
     */
    private final int PAGE_LENGTH = 3;
    /**
     * Pager positions of the tabs, also used by SearchPagerAdapter to pick the matching adapter
     * and bookmark.
     */
    private final int MEMBERS_PAGE = 0;
    private final int COLLECTIONS_PAGE = 1;
    private final int POSTS_PAGE = 2;
    /**
     * True while a next-page request is pending; onLoadMore sets it, and it is cleared when a
     * first page is requested or a response is handled.
     */
    protected boolean requestingIsLocked = false;
    /**
     * Position of the member whose friendship dialog was opened last; both dialog button handlers
     * read the member at this position.
     */
    private int clickedItemPosition;

    public static NewSearchFragment newInstance() {
        Bundle args = new Bundle();
        NewSearchFragment fragment = new NewSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * There is no query until the user submits one, so nothing is requested when the screen opens.
     */
    @Override
    protected boolean sendsRequestAutomatically() {
        return false;
    }

    //region Initial

    @Override
    protected void initUI() {

        // The three texts map in order to onFirstOption, onSecondOption and onThirdOption, which
        // select the members, collections and posts pages.
        choiceView.setOptionsText(R.string.member, R.string.collection, R.string.post);
        choiceView.setOnOptionSelected(this);

        pagerAdapter = new SearchPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(PAGE_LENGTH);
        // Swiping is off, so the page changes only through the choice view; this keeps
        // selectedCategory and the pager's current page in step, which onLoadMore depends on.
        viewPager.setPagingEnabled(false);

        choiceView.setDefaultSelected(2);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; returning false leaves the event
                // unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                }
                return false;
            }
        });

        // Sets the category and page to posts directly, to match the option marked as default
        // above.
        onThirdOption();
    }

    //endregion

    //region Search


    @OnClick(R.id.search_btn)
    public void onSearchBtn() {
        submitSearch();
    }

    /**
     * A too-short query shows an error toast and sends nothing; otherwise the progress dialog is
     * shown, and onSuccessfulInitData dismisses it once results arrive.
     */
    private void submitSearch() {
        query = getQueryFromInputField();

        if (query == null) {
            Logger.toast(R.string.error_short_query);
        } else {
            showProgressDialog();
            initData();
        }
    }

    @Nullable
    private String getQueryFromInputField() {
        final String query = searchField.getText().toString();

        // The trimmed length decides: "a" or " a " gives null, while "ab " passes and is returned
        // untrimmed, trailing space included.
        return query.trim().length() <= 1 ? null : query;
    }


    @Override
    public void onFirstOption() {
        // Only the category and page change; results already in other tabs stay until the next
        // submit, which reloads only the selected tab.
        selectedCategory = MEMBER;
        viewPager.setCurrentItem(MEMBERS_PAGE);
    }

    @Override
    public void onSecondOption() {
        selectedCategory = COLLECTION;
        viewPager.setCurrentItem(COLLECTIONS_PAGE);
    }

    @Override
    public void onThirdOption() {
        selectedCategory = POST;
        viewPager.setCurrentItem(POSTS_PAGE);
    }

    //endregion

    //region Initial Data

    @Override
    protected void requestInitialData() {
        // Clearing the lock here lets paging start again for the new query even if an earlier page
        // request was still pending.
        requestingIsLocked = false;

        // Each tab is emptied, drops the last query's bookmark and gets a loading row before its
        // first page is requested. A null bookmark asks for the first page.
        switch (selectedCategory) {
            case MEMBER:
                pagerAdapter.getItemAdapter(MEMBERS_PAGE).clear();
                pagerAdapter.setItemBookmark(MEMBERS_PAGE, null);
                pagerAdapter.getItemAdapter(MEMBERS_PAGE).setLoading(new Loading());
                DibaacheNetService.searchMembersWithQuery(query, null);
                break;

            case COLLECTION:
                pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).clear();
                pagerAdapter.setItemBookmark(COLLECTIONS_PAGE, null);
                pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).setLoading(new Loading());
                DibaacheNetService.searchCollectionsWithQuery(query, null);
                break;

            case POST:
                pagerAdapter.getItemAdapter(POSTS_PAGE).clear();
                pagerAdapter.setItemBookmark(POSTS_PAGE, null);
                pagerAdapter.getItemAdapter(POSTS_PAGE).setLoading(new Loading());
                DibaacheNetService.searchPostsWithQuery(query, null);
                break;
        }
    }

    /**
     * An empty result shows a toast and removes the loading row before the event is passed on;
     * this branch picks the tab from selectedCategory, while onSuccessfulInitData picks it from
     * the event's own category.
     */
    @Subscribe
    public void onEvent(SearchResponseEvent event) {
        if (event.data.size() == 0) {
            Logger.toast(getString(R.string.error_nothing_found));

            switch (selectedCategory) {
                case MEMBER:
                    pagerAdapter.getItemAdapter(MEMBERS_PAGE).removeLoading();
                    break;

                case COLLECTION:
                    pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).removeLoading();
                    break;

                case POST:
                    pagerAdapter.getItemAdapter(POSTS_PAGE).removeLoading();
                    break;
            }
        }
        // Every response is passed on, empty or not.
        onGettingInitDataResponse(event);
    }

    @Override
    public void onSuccessfulInitData(BaseEvent e) {
        super.onSuccessfulInitData(e);
        dismissProgressDialog();

        requestingIsLocked = false;
        SearchResponseEvent event = (SearchResponseEvent) e;
        // The tab follows the category carried by the event, not the one currently selected.
        switch (event.selectedCategory) {
            case MEMBER:
                pagerAdapter.getItemAdapter(MEMBERS_PAGE).removeLoading();
                // in case list has reached its end
                if (event.data.size() == 0 || event.data.size() < 25 ||
                        (event.bookmark != null && event.bookmark.equals(pagerAdapter.getItemBookmark(MEMBERS_PAGE)))) {
                    // With 25 items and a new bookmark "b2" where "b1" was saved, "b2" is kept and
                    // paging goes on; with 24 items, or "b1" returned again, null is stored and
                    // onLoadMore stops asking for this tab.
                    event.bookmark = null;
                }
                pagerAdapter.setItemBookmark(MEMBERS_PAGE, event.bookmark);
                pagerAdapter.getItemAdapter(MEMBERS_PAGE).addItems(event.data);
                break;

            case COLLECTION:
                pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).removeLoading();
                // Here a null bookmark also makes the condition true, which stores the same null
                // the member case would store; only 25 or more items with a new, non-null bookmark
                // keep paging open.
                if (event.data.size() == 0 || event.data.size() < 25 ||
                        (event.bookmark == null || event.bookmark.equals(pagerAdapter.getItemBookmark(COLLECTIONS_PAGE)))) {
                    event.bookmark = null;
                }
                pagerAdapter.setItemBookmark(COLLECTIONS_PAGE, event.bookmark);

                pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).addItems(event.data);
                break;

            case POST:
                pagerAdapter.getItemAdapter(POSTS_PAGE).removeLoading();
                if (event.data.size() == 0 || event.data.size() < 25 ||
                        (event.bookmark == null || event.bookmark.equals(pagerAdapter.getItemBookmark(POSTS_PAGE)))) {
                    event.bookmark = null;
                }

                pagerAdapter.setItemBookmark(POSTS_PAGE, event.bookmark);
                pagerAdapter.getItemAdapter(POSTS_PAGE).addItems(event.data);
                break;
        }
    }

    /**
     * Requests the page after the saved bookmark for the selected category; the list is not
     * cleared first, so the returned items add to those already shown.
     */
    private void requestForMoreData() {
        switch (selectedCategory) {
            case MEMBER:
                DibaacheNetService.searchMembersWithQuery(query, pagerAdapter.getItemBookmark(MEMBERS_PAGE));
                break;

            case COLLECTION:
                DibaacheNetService.searchCollectionsWithQuery(query, pagerAdapter.getItemBookmark(COLLECTIONS_PAGE));
                break;

            case POST:
                DibaacheNetService.searchPostsWithQuery(query, pagerAdapter.getItemBookmark(POSTS_PAGE));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The lock is set before the request, so repeated scroll callbacks near the end send only
        // one request. A list that reached its end keeps no bookmark and asks for nothing more.
        if (!requestingIsLocked && pagerAdapter.getItemBookmark(viewPager.getCurrentItem()) != null) {
            requestingIsLocked = true;
            // The loading row goes on the visible page, while requestForMoreData picks the request
            // from selectedCategory; the two agree because the page changes only through the
            // choice view.
            pagerAdapter.getItemAdapter(viewPager.getCurrentItem()).setLoading(new Loading());
            requestForMoreData();
        }
    }

    //endregion

    //region OnClick

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {

    }

    /**
     * Ignores clicks meant for other screens, then finds the member behind the clicked row in the
     * visible tab: a post's author, a collection's owner or the member itself.
     */
    @Subscribe
    public void onEvent(MemberClickedUIEvent event) {
        if (event.receiverName != BaseEvent.ReceiverName.SearchFragment) {
            return;
        }
        Object item = pagerAdapter.getItemAdapter(viewPager.getCurrentItem()).getItem(event.adapterPosition);
        Member member = null;

        if (item instanceof Post) {
            member = ((Post) item).author;
        } else if (item instanceof Collection) {
            member = ((Collection) item).owner;
        } else if (item instanceof Member) {
            member = (Member) item;
        }

        // Any other item type, or a null author or owner, opens nothing.
        if (member == null) {
            return;
        }
        PageChanger.goToProfile(getActivity(), member);
    }

    @Subscribe
    public void onPostClicked(PostClickedUIEvent event) {
        if (event.receiverName != BaseEvent.ReceiverName.SearchFragment) {
            return;
        }

        // Reads from the posts list whatever tab is visible, and casts the row to Post.
        Post post = (Post) pagerAdapter.getItemAdapter(POSTS_PAGE).getItem(event.adapterPosition);
        PageChanger.goToPost(getActivity(), post);
    }

    /**
     * Reloads the members tab from its first page with the last query, without a loading row and
     * whatever tab is selected; this event is not filtered by receiver.
     */
    @Subscribe
    public void onEvent(UpdateMemberListEvent event) {
        pagerAdapter.getItemAdapter(MEMBERS_PAGE).clear();
        pagerAdapter.setItemBookmark(MEMBERS_PAGE, null);
        DibaacheNetService.searchMembersWithQuery(query, null);
    }

    @Subscribe
    public void onPositiveDialogButton(PositiveButtonClickedUIEvent event) {
        // Acts on the member saved in clickedItemPosition by onShowFriendShipDialog, so that
        // dialog must have been opened first.
        Member member = (Member) pagerAdapter.getItemAdapter(MEMBERS_PAGE).getItem(clickedItemPosition);
        // The status changes locally as soon as the request is sent, without waiting for a reply,
        // and the row is redrawn. NotFriend becomes Pending, WaitingForAction becomes IsFriend in
        // the default circle only, and IsFriend becomes NotFriend; any other status changes
        // nothing but the row is still redrawn.
        switch (member.friendshipStatus) {
            case NotFriend:
                DibaacheNetService.friendRequest(member.getId(),
                        DBFacade.getDefaultCircle().id);
                member.friendshipStatus = FriendshipStatus.Pending;
                break;

            case WaitingForAction:
                long circle = DBFacade.getDefaultCircle().id;
                // The event's data must be the answer chosen in the dialog; data of another type
                // makes the cast throw.
                DibaacheNetService.answerFriendRequest(member.id, (FriendRequestAnswer) event.getData(), circle);
                member.friendshipStatus = FriendshipStatus.IsFriend;
                member.circle_ids = Collections.singletonList(circle);
                break;

            case IsFriend:
                DibaacheNetService.removeFriend(member.getId());
                member.friendshipStatus = FriendshipStatus.NotFriend;
                break;
        }
        pagerAdapter.getItemAdapter(MEMBERS_PAGE).notifyItemChanged(clickedItemPosition);
    }

    @Subscribe
    public void onCollectionClicked(CollectionClickedUIEvent event) {
        if (event.receiverName != BaseEvent.ReceiverName.SearchFragment) {
            return;
        }

        // Resolves the collection in the visible tab: a post's collection or the collection
        // itself; members and other items open nothing.
        Object item = pagerAdapter.getItemAdapter(viewPager.getCurrentItem()).getItem(event.adapterPosition);
        Collection collection = null;

        if (item instanceof Post) {
            collection = ((Post) item).collection;
        } else if (item instanceof Collection) {
            collection = (Collection) item;
        }

        if (collection == null) {
            return;
        }

        PageChanger.goToCollection(getActivity(), collection);
    }

    @Subscribe
    public void onNeutralDialogButton(NeutralDialogButtonClickedUIEvent event) {
        // Uses the member saved when the last friendship dialog was opened, then opens the dialog
        // for changing its circles.
        Member member = (Member) pagerAdapter.getItemAdapter(MEMBERS_PAGE).getItem(clickedItemPosition);

        DialogLauncher.launchChangeFriendCircle(getFragmentManager(), member);
    }

    @Subscribe
    public void onShowFriendShipDialog(FriendshipClickEvent event) {
        // Guests get an error toast and no dialog.
        if (DataRepository.isUserAnonymous()) {
            Logger.toastError(R.string.error_guest_action);
            return;
        }

        Member member = (Member) pagerAdapter.getItemAdapter(MEMBERS_PAGE).getItem(event.adapterPosition);

        DialogLauncher.launchFriendshipDialog(member, getFragmentManager());
        // Saved for the dialog button handlers, which run later and read the member at this
        // position.
        clickedItemPosition = event.adapterPosition;
    }

    @Subscribe
    public void onFollowCollection(OnFollowUnfollowCollectionUIEvent event) {
        // Guests get an error toast, and no request is sent.
        if (DataRepository.isUserAnonymous()) {
            Logger.toastError(R.string.error_guest_action);
            return;
        }
        Collection collection = (Collection) pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).getItem(event.adapterPosition);
        if (event.follow) {
            DibaacheNetService.followCollection(collection.getId());
        } else {
            DibaacheNetService.unfollowCollection(collection.getId());
        }

        // The flag is flipped rather than set from event.follow, so it matches the request sent
        // only when event.follow is the opposite of the current value; the row is redrawn at once.
        collection.followedByMe = !collection.followedByMe;
        pagerAdapter.getItemAdapter(COLLECTIONS_PAGE).notifyItemChanged(event.adapterPosition);
    }

    @Subscribe
    public void onFriendCirclesUpdated(FriendCirclesUpdated e) {
        // Only the members tab is updated; the other categories do nothing.
        switch (selectedCategory) {
            case MEMBER:
                // indexOf uses the member's equals to find it among the loaded results.
                int position = pagerAdapter.getItemAdapter(MEMBERS_PAGE).getItems().indexOf(e.member);
                if (position < 0) { // the member is not in the current results
                    break;
                }

                Member member = (Member) pagerAdapter.getItemAdapter(MEMBERS_PAGE).getItem(position);
                // The circle ids change in place, and the adapter is not notified, so the row is
                // not redrawn here.
                member.circle_ids = e.selectedCirclesIDs;
                break;

            case COLLECTION:
                break;

            case POST:
                break;
        }
    }

    //endregion

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_new;
    }

    @Override
    public boolean mustShowProgressView() {
        return true;
    }

    /**
     * Creates each tab's RecyclerView and adapter on first request and caches them. It also keeps
     * one paging bookmark per tab, where null means no further page.
     */
    class SearchPagerAdapter extends PagerAdapter {

        private RecyclerViewAdapter membersAdapter;
        private RecyclerViewAdapter collectionsAdapter;
        private RecyclerViewAdapter postsAdapter;
        private RecyclerView membersRecyclerView;
        private RecyclerView collectionsRecyclerView;
        private RecyclerView postsRecyclerView;
        private LoaderList loaderList;
        private String membersBookmark;
        private String collectionsBookmark;
        private String postsBookmark;


        public SearchPagerAdapter(LoaderList loaderList) {
            this.loaderList = loaderList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getItem returns the cached view, so both calls give the same RecyclerView, and that
            // view is also the page key that isViewFromObject checks.
            container.addView(getItem(position));
            return getItem(position);
        }

        public RecyclerView getItem(int position) {
            switch (position) {
                // the tab is 'members'
                case MEMBERS_PAGE:
                    if (membersRecyclerView == null) {
                        // Inflated with no parent, because the pager adds it to its container in
                        // instantiateItem.
                        membersRecyclerView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.recycler_view_full, null, false);
                        membersRecyclerView = new RecyclerViewProvider(membersRecyclerView).setAdapter(getItemAdapter(position))
                                .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
                                .bindViewToAdapter();

                        // The fragment, passed in as loaderList, is given to the scroll listener,
                        // and through it onLoadMore is reached.
                        membersRecyclerView.addOnScrollListener(RecyclerViewProvider.linearListEndDetectorListener(
                                getItemAdapter(position), loaderList));
                    }
                    return membersRecyclerView;

                // tab is 'collections'
                case COLLECTIONS_PAGE:
                    if (collectionsRecyclerView == null) {
                        collectionsRecyclerView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.recycler_view_full, null, false);
                        collectionsRecyclerView = new RecyclerViewProvider(collectionsRecyclerView).setAdapter(getItemAdapter(position))
                                .setGridLayoutManager(GridLayoutManager.VERTICAL, getResources().getInteger(R.integer.column_count),
                                        new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                // the empty item spans the full row
                                                if (collectionsRecyclerView.getAdapter().getItemViewType(position) == RecyclerViewAdapter.VIEW_TYPE_LOAD_PROGRESS) {
                                                    // With a column count of 2, a loading row gets span
                                                    // 2 and fills its row, while each collection gets
                                                    // span 1, two per row.
                                                    return getResources().getInteger(R.integer.column_count);
                                                }
                                                return 1;
                                            }
                                        })
                                .bindViewToAdapter();

                        collectionsRecyclerView.addOnScrollListener(RecyclerViewProvider.gridListEndDetectionListener(
                                getItemAdapter(position), loaderList));
                    }
                    return collectionsRecyclerView;

                // else if the tab is 'Posts'
                default:
                    // Any position other than the members and collections pages falls here and
                    // gets the posts list.
                    if (postsRecyclerView == null) {
                        postsRecyclerView = (RecyclerView) LayoutInflater.from(getActivity()).inflate(R.layout.recycler_view_full, null, false);
                        postsRecyclerView = new RecyclerViewProvider(postsRecyclerView)
                                .setAdapter(getItemAdapter(position))
                                .setStaggeredLayoutManager(StaggeredGridLayoutManager.VERTICAL, getResources().getInteger(R.integer.column_count))
                                .bindViewToAdapter();

                        postsRecyclerView.addOnScrollListener(RecyclerViewProvider.staggeredListEndDetectorListener(
                                getItemAdapter(position), loaderList));
                    }
                    return postsRecyclerView;
            }
        }

        /**
         * Each adapter makes a placeholder holder for the loading row and a holder tagged
         * SearchFragment for real items; that tag is what lets the click handlers above accept
         * their events.
         */
        public RecyclerViewAdapter getItemAdapter(int position) {
            switch (position) {
                case MEMBERS_PAGE:
                    if (membersAdapter == null) {
                        membersAdapter = new RecyclerViewAdapter(getActivity(), R.layout.member_inlist) {
                            @Override
                            protected BaseViewHolder getProperViewHolder(View view, int viewType) {

                                if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
                                    return new BaseViewHolder.EmptyViewHolder(view);
                                }
                                return new MemberViewHolder(view, BaseEvent.ReceiverName.SearchFragment);
                            }
                        };
                    }
                    return membersAdapter;

                case COLLECTIONS_PAGE:
                    if (collectionsAdapter == null) {
                        collectionsAdapter = new RecyclerViewAdapter(getActivity(),
                                R.layout.collection_followable_item) {
                            @Override
                            protected BaseViewHolder getProperViewHolder(View view, int viewType) {

                                if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
                                    return new BaseViewHolder.EmptyViewHolder(view);
                                }
                                return new FollowableCollectionViewHolder(view, BaseEvent.ReceiverName.SearchFragment);
                            }
                        };
                    }
                    return collectionsAdapter;

                case POSTS_PAGE:
                    if (postsAdapter == null) {
                        postsAdapter = new RecyclerViewAdapter(getActivity(), R.layout.post_dashboard) {
                            @Override
                            protected BaseViewHolder getProperViewHolder(View view, int viewType) {

                                if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
                                    return new BaseViewHolder.EmptyViewHolder(view);
                                }
                                return new DashboardPostViewHolder(view, BaseEvent.ReceiverName.SearchFragment);
                            }

                            @Override
                            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                // In the staggered grid a loading row is set to full span so it
                                // stretches across all columns; every other row is filled as a
                                // Post, so this list holds only posts apart from the loading row.
                                if (getItemViewType(position) == VIEW_TYPE_LOAD_PROGRESS) {
                                    StaggeredGridLayoutManager.LayoutParams layoutParams =
                                            (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

                                    layoutParams.setFullSpan(true);
                                } else {
                                    ((DashboardPostViewHolder) holder).fill((Post) getItem(position));
                                }
                            }
                        };
                    }
                    return postsAdapter;
                default:
                    // Returns the posts adapter without creating it, so this is null until the
                    // posts page was requested once.
                    return postsAdapter;
            }
        }

        /**
         * Bookmarks start null, so a tab pages only after a response has stored one.
         */
        public String getItemBookmark(int position) {
            switch (position) {
                case MEMBERS_PAGE:
                    return membersBookmark;

                case COLLECTIONS_PAGE:
                    return collectionsBookmark;

                case POSTS_PAGE:
                    return postsBookmark;

                default:
                    return postsBookmark;
            }
        }

        public void setItemBookmark(int position, String bookmark) {
            switch (position) {
                case MEMBERS_PAGE:
                    membersBookmark = bookmark;
                    break;


                case COLLECTIONS_PAGE:
                    collectionsBookmark = bookmark;
                    break;

                // Any position other than the members and collections pages writes the posts
                // bookmark.
                default:
                    postsBookmark = bookmark;
                    break;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached RecyclerView is kept and added again by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return PAGE_LENGTH;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
