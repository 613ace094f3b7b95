/*
 * Shows the home feed as a vertical list of post rows, paged by a bookmark, and hosts a stack of
 * search pages in a container over it. refresh clears the bookmark and asks the repository for
 * suggestions. The DashboardEvent reply removes the loading row and goes to the base class's
 * response handlers, and onSuccessfulListData either replaces the list (first page) or appends to
 * it. Row, sync and navigation events from the buses update counts or open pages, but only when
 * they are addressed to this fragment. The search button pushes search pages, and back or
 * scroll-to-top pops or clears that stack and hides the search bar.
 */
package com.teltalia.android.presentation.view.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.teltalia.android.R;
import com.teltalia.android.presentation.AndroidUtilities;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.adapters.PostListAdapter;
import com.teltalia.android.presentation.presenter.AutoCompleteAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.BottomResourceFilterEvent;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.uievent.MemberClickedUIEvent;
import com.teltalia.android.presentation.uievent.PostClickEvent;
import com.teltalia.android.presentation.uievent.PostClickedUIEvent;
import com.teltalia.android.presentation.uievent.RateDibaacheEvent;
import com.teltalia.android.presentation.uievent.SearchClickEvent;
import com.teltalia.android.presentation.uievent.UpdateUICommentEvent;
import com.teltalia.android.presentation.uievent.UpdateUiRepostEvent;
import com.teltalia.android.presentation.uievent.sync.PostActionSyncEvent;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.presentation.view.dialog.UpdateAPKDialog;
import com.teltalia.android.presentation.view.help.Help;
import com.teltalia.android.presentation.viewholder.AskUserLikesDibaacheViewHolder;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.DashboardPostViewHolder;
import com.teltalia.android.presentation.viewholder.NativeAdViewHolder;
import com.teltalia.android.presentation.viewholder.RateDibaacheViewHolder;
import com.teltalia.android.utils.AnimationUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConnectionUtils;
import com.teltalia.android.utils.ConstantsUtils;
import com.teltalia.android.utils.DibaachePreferences;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.NavigationUtils;
import com.teltalia.android.utils.StringUtils;

import data.DibaacheNetService;
import data.enums.PackageInstaller;
import data.event.BaseEvent;
import data.event.ContentReceivedEvent;
import data.event.DashboardEvent;
import data.event.ScrollTopEvent;
import data.event.UpdateAPKEvent;
import data.event.UserInterestsReceivedEvent;
import data.model.Collection;
import data.model.Loading;
import data.model.Member;
import data.model.Post;
import data.model.PostsWithTypes;

import io.github.fragmentstack.FragmentStack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import manager.DataRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OldDashboardFragment extends BusRefreshableListFragment{

    /**
     * Maps each item's class to a view type: posts, the two rating prompts, a native-ad
     * placeholder and the base class's loading row. It reports a staggered grid layout, so prompts
     * and the loading row can be made full-span in onBindViewHolder.
     */
    public static class DashboardRecyclerViewAdapter extends RecyclerViewAdapter {


        /**
         * Used only by the like prompt's negative button, to open the contact-us dialog.
         */
        private final FragmentManager fragmentManager;
        /**
         * Passed to every post holder so that the events those rows post name this list as their
         * receiver.
         */
        private BaseEvent.ReceiverName receiverName;
        public DashboardRecyclerViewAdapter(Context mContext, @LayoutRes int resource, FragmentManager fragmentManager, BaseEvent.ReceiverName receiverName) {
            super(mContext, resource);
            this.fragmentManager = fragmentManager;
            this.receiverName = receiverName;
        }

        /**
         * getItemViewType checks the base loading type before these, so a loading row takes
         * priority over any item class.
         */
        public static final int VIEW_TYPE_POST = 1;
        public static final int VIEW_TYPE_RATE_APP = 2;
        private static final int VIEW_TYPE_LIKES_APP = 3;
        public static final int VIEW_TYPE_NATIVE_AD = 4;

        /**
         * These marker classes hold no state; putting an instance in the item list makes
         * getItemViewType choose the matching prompt or ad row.
         */
        public static class AskIfUserRatesDibaache {
        }

        public static class AskIfUserLikesDibaache {
        }

        public static class NativeAdDashboard {
        }

        @Override
        protected BaseViewHolder getProperViewHolder(View rootView, int viewType) {
            return null;
        }

        @Override
        protected boolean isStaggeredGridLayoutManager() {
            return true;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Prompts and the loading row span every column. An ad row is filled with null. Every
            // other row is cast to a post holder, so only Post items may reach that branch.
            if(getItemViewType(position) == VIEW_TYPE_RATE_APP || getItemViewType(position) == VIEW_TYPE_LIKES_APP || getItemViewType(position) == VIEW_TYPE_LOAD_PROGRESS)
                ((StaggeredGridLayoutManager.LayoutParams) (holder.itemView.getLayoutParams())).setFullSpan(true);
            else if(getItemViewType(position) == VIEW_TYPE_NATIVE_AD)
                ((NativeAdViewHolder)holder).fill(null);
            else
                ((DashboardPostViewHolder)holder).fill((Post)getItem(position));
        }

        /**
         * Scans the items in order and returns the first index holding a Post with this id,
         * skipping non-post items, or -1 if none matches. For example, items [prompt, post 7, post
         * 9] with id 9 give 2.
         */
        public int getItemPositionByPostId(long postId) {
            int itemCount = getItems().size();
            int positionInAdapter = -1;
            for (int i = 0; i < itemCount; i++)
                if (getItem(i) instanceof Post && ((Post) getItem(i)).id == postId)
                {
                    positionInAdapter = i;
                    break;
                }
            return positionInAdapter;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The prompt buttons are wired once per holder. They read the holder's adapter
            // position at click time, so they remove the right row even after the list has
            // shifted. Any type without a case, including the loading row, gets a progress holder.
            switch (viewType) {
                case VIEW_TYPE_POST:
                    return new DashboardPostViewHolder(mLayoutInflater.inflate(R.layout.post_dashboard, parent, false),receiverName);
                case VIEW_TYPE_LIKES_APP:
                    final AskUserLikesDibaacheViewHolder likeHolder = new AskUserLikesDibaacheViewHolder(mLayoutInflater.inflate(R.layout.ask_if_user_likes_dibaache, parent, false));
                    likeHolder.dontKnowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(likeHolder.getAdapterPosition());
                            // "Don't know" passes false, like "not now" on the rating prompt. Each
                            // decisive answer passes true.
                            DataRepository.updateAskRatingThreshold(false);
                        }
                    });
                    likeHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Overwrites index 0 rather than the holder's position, so the like
                            // prompt must be the first item for the rating prompt to replace it.
                            setItem(new AskIfUserRatesDibaache(), 0);
                        }
                    });
                    likeHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(likeHolder.getAdapterPosition());
                            // The negative answer removes the prompt and then opens the contact-us
                            // dialog through the fragment manager given at construction.
                            DialogLauncher.launchContactUsDialog(fragmentManager);
                            DataRepository.updateAskRatingThreshold(true);
                        }
                    });
                    return likeHolder;
                case VIEW_TYPE_RATE_APP:
                    final RateDibaacheViewHolder rateHolder = new RateDibaacheViewHolder(mLayoutInflater.inflate(R.layout.ask_if_user_rates_dibaache, parent, false));
                    rateHolder.notNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(rateHolder.getAdapterPosition());
                            DataRepository.updateAskRatingThreshold(false);
                        }
                    });
                    rateHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(rateHolder.getAdapterPosition());
                            DataRepository.updateAskRatingThreshold(true);
                            // The listener for RateDibaacheEvent does the rating itself; this
                            // fragment's handler opens the store page.
                            BusProvider.getBus().post(new RateDibaacheEvent());
                        }
                    });
                    rateHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeItem(rateHolder.getAdapterPosition());
                            DataRepository.updateAskRatingThreshold(true);
                        }
                    });
                    return rateHolder;

                case VIEW_TYPE_NATIVE_AD:
                    NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(mLayoutInflater.inflate(R.layout.native_ad_post, parent, false));
                    // Filled once at creation, and filled again with null on every bind.
                    nativeAdViewHolder.fill(null);
                    return nativeAdViewHolder;
            }
            return new BaseViewHolder.EmptyViewHolder(mLayoutInflater.inflate(R.layout.progress, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // The order matters. The loading check comes first, then Post, the like prompt and the
            // ad. Every other item, AskIfUserRatesDibaache included, falls through to the rating
            // prompt type.
            if (super.getItemViewType(position) == VIEW_TYPE_LOAD_PROGRESS)
                return super.getItemViewType(position);

            if (getItem(position) instanceof Post) return VIEW_TYPE_POST;
            if (getItem(position) instanceof AskIfUserLikesDibaache) return VIEW_TYPE_LIKES_APP;
            if (getItem(position) instanceof NativeAdDashboard) return VIEW_TYPE_NATIVE_AD;
            return VIEW_TYPE_RATE_APP;
        }
    }


    /**
     * These four views are set by the generated binder and nulled on unbind, so they are only
     * usable while the view is bound.
     */
    @Bind(R.id.dashboard_container)
    FrameLayout container;

    @Bind(R.id.search_actions_layout)
    RelativeLayout searchLayout;

    @Bind(R.id.search_edit_text)
    AutoCompleteTextView searchEditText;

    @Bind(R.id.filter_button)
    ImageView filterButton;
    /**
     * Created in onActivityCreated only while still null, so later calls reuse the same adapter.
     */
    AutoCompleteAdapter autoCompleteAdapter;

    /**
     * A count sent with every suggestions request, alongside the bookmark.
     */
    private int cachedItems;

    boolean loadFromCache;

    public static OldDashboardFragment newInstance() {
        return new OldDashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFromCache = true;
        // The first-login time is recorded only when it is not already set, so the day threshold
        // in isTimeToAskAboutTheApp counts from that first record. The update check is sent only
        // when preferences allow it, and its reply arrives as UpdateAPKEvent.
        DibaachePreferences.setFirstLoginDateTimeIfNotSet(Calendar.getInstance());
        if (DibaachePreferences.shouldShowUpdateDialog())
            DibaacheNetService.checkForUpdate();

    }


    @Override
    protected void initUI() {
        super.initUI();
        // After the base setup runs, the list is re-wrapped with a vertical linear layout manager
        // and this fragment's adapter.
        mRecyclerView = new RecyclerViewProvider(mRecyclerView)
                .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
                .setAdapter(getRecyclerViewAdapter())
                .bindViewToAdapter();
        Logger.log("fcm_logging = " + FirebaseInstanceId.getInstance().getInstanceId(), 1);
    }

    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        // Detects the end of the linear list. It is given the adapter and this fragment.
        return RecyclerViewProvider.linearListEndDetectorListener(getRecyclerViewAdapter(),this);
    }

    @Override
    public void requestForMoreData() {
        // A loading row is added before each request; onEvent(DashboardEvent) removes it when the
        // reply arrives.
        getRecyclerViewAdapter().setLoading(new Loading());
        // Both branches send the current bookmark and count. The second argument is false when
        // online and true when offline.
        if(ConnectionUtils.isNetworkOnline()){
            DataRepository.getInstance().getSuggestions(ConnectionUtils.isNetworkOnline(),
                    false, bookmark,cachedItems);
        } else {
            DataRepository.getInstance().getSuggestions(ConnectionUtils.isNetworkOnline(),
                    true, bookmark, cachedItems);
        }
    }

    @Subscribe
    public void onEvent(PostActionSyncEvent event) {
        // Merges a fave or follow change made elsewhere into the matching post in this list. Posts
        // that are not in the list are ignored.
        int positionInAdapter = PostListFragment.findPostInAdapter(getRecyclerViewAdapter().getItems(), ((Post)event.post).id);
        if (positionInAdapter == -1) return;

        Post localPost = (Post) getRecyclerViewAdapter().getItem(positionInAdapter);
        // The count moves by one toward the remote state only when the two counts differ, and it
        // is floored at zero. For example, a local count of 0 with the remote post unfaved gives
        // -1, which is clamped to 0.
        if (localPost.faveCount != ((Post) event.post).faveCount) {
            localPost.faveCount += ((Post) event.post).favedByMe ? 1 : -1 ;
            localPost.faveCount = localPost.faveCount < 0 ? 0 : localPost.faveCount;
            localPost.favedByMe = ((Post) event.post).favedByMe;
        }
        // The collection's follow flag is copied whether or not the fave count changed.
        localPost.collection.followedByMe = ((Post) event.post).collection.followedByMe;

        getRecyclerViewAdapter().setItem(localPost, positionInAdapter);
        getRecyclerViewAdapter().notifyItemChanged(positionInAdapter);
    }

    @Subscribe
    public void onEvent(UpdateUiRepostEvent event) {
        int positionInAdapter = ((DashboardRecyclerViewAdapter)getRecyclerViewAdapter()).getItemPositionByPostId(event.postId);
        if (positionInAdapter == -1) return;
        Post localPost = (Post) getRecyclerViewAdapter().getItem(positionInAdapter);

        // A successful repost adds one and anything else subtracts one, so 3 becomes 4 or 2.
        localPost.repostCount = localPost.repostCount + (event.isSuccess ? 1 : -1 ) ;

        getRecyclerViewAdapter().setItem(localPost, positionInAdapter);
        getRecyclerViewAdapter().notifyItemChanged(positionInAdapter);
    }



    @Subscribe
    public void onEvent(UpdateUICommentEvent event) {
        // postId arrives as a string; a non-numeric value makes parseLong throw
        // NumberFormatException.
        int positionInAdapter = ((DashboardRecyclerViewAdapter)getRecyclerViewAdapter()).getItemPositionByPostId(Long.parseLong(event.postId));
        if (positionInAdapter == -1) return;
        // Action 1 counts as an added comment; any other action value subtracts one.
        if(event.action == 1)
            ((Post)getRecyclerViewAdapter().getItem(positionInAdapter)).commentCount+=1;
        else
            ((Post)getRecyclerViewAdapter().getItem(positionInAdapter)).commentCount-=1;
        // The post is changed in place, so a redraw is enough and no setItem call is needed.
        getRecyclerViewAdapter().notifyItemChanged(positionInAdapter);
    }


    /**
     * A first page takes the list's place, headed by the like prompt when it is time to ask;
     * a later page goes after it. Each of the page's four lists is one row.
     */
    @Override
    public void onSuccessfulListData(BaseEvent baseEvent, String whereFrom) {
        DashboardEvent event = (DashboardEvent) baseEvent;
        // A refused request carries only its status code.
        if (event.data == null)
            return;
        lastPageReceived = event.data.isEmpty();
        // A null bookmark means this reply answers refresh, which clears the bookmark before it
        // requests. Later pages arrive with the previous reply's bookmark still set.
        if (bookmark == null) {
            getRecyclerViewAdapter().clear();
            if (isTimeToAskAboutTheApp())
                getRecyclerViewAdapter().addItem(new PostListAdapter.AskIfUserLikesDibaache());
        }
        // Saved after the first-page check, so the next request continues from this page.
        bookmark = event.bookmark;
        addPostsRow(Post.POST_SOURCE.BIG_POST, event.data.bigWeb);
        addPostsRow(Post.POST_SOURCE.SMALL_POST, event.data.smallWeb);
        addPostsRow(Post.POST_SOURCE.FROM_TELEGRAM, event.data.telegram);
        addPostsRow(Post.POST_SOURCE.FROM_TWITTER, event.data.twitter);
    }

    private void addPostsRow(Post.POST_SOURCE source, List<Post> posts) {
        // Empty lists add no row, so a page with posts from only one source adds a single row. A
        // null list would throw here.
        if (!posts.isEmpty())
            getRecyclerViewAdapter().addItem(new PostsWithTypes(source, posts, BaseEvent.ReceiverName.DashboardFragment, false));
    }

    /**
     * Once the app was opened and used for long enough; each answer to the prompts moves both
     * thresholds on.
     */
    private static boolean isTimeToAskAboutTheApp() {
        // For example, with thresholds of 10 opens and 3 days, 12 opens and a first login 4 days
        // ago give true, while 12 opens at 2 days give false.
        return DibaachePreferences.getOpenApplicationCount() >= DibaachePreferences.getAppOpenCountThreshold()
                && System.currentTimeMillis() - DibaachePreferences.getFirstLoginDateTime()
                >= TimeUnit.DAYS.toMillis(DibaachePreferences.getRatingDaysThreshold());
    }

    @Override
    protected void requestInitialData() {
        // The first load goes through refresh, so it also clears the bookmark and shows the
        // refresh spinner.
        refresh();
    }

    @Subscribe
    public void onEvent(PostClickedUIEvent event) {
        // Reads the post at the event's adapter position, so that position must still hold a Post
        // in this list. The click is ignored while a search page covers the feed.
        if (event.receiverName == BaseEvent.ReceiverName.DashboardFragment && !FragmentStack.of(this).hasPage()) {
            PageChanger.goToPost(getActivity(), (Post) getRecyclerViewAdapter().getItem(event.adapterPosition));
        }
    }

    /**
     * The feed's rows post the tapped post itself: an ad opens its page, any other post its own.
     * While a search page is over the feed, that page takes the clicks.
     */
    @Subscribe
    public void onEvent(PostClickEvent event) {
        if (event.receiverName != BaseEvent.ReceiverName.DashboardFragment || FragmentStack.of(this).hasPage())
            return;
        if (event.post.isAdvertise)
            NavigationUtils.goToUrl(getActivity(), event.post.originalWebpage, null);
        else
            PageChanger.goToPost(getActivity(), event.post);
    }

    @Subscribe
    public void onEvent(MemberClickedUIEvent event) {
        // Unlike post clicks, member and collection clicks are handled even while a search page is
        // on top. The item at the event's position is cast to Post.
        if (event.receiverName != BaseEvent.ReceiverName.DashboardFragment) return;
        Member member = ((Post) getRecyclerViewAdapter().getItem(event.adapterPosition)).author;
        PageChanger.goToProfile(getActivity(), member);
    }

    @Subscribe
    public void onEvent(CollectionClickedUIEvent event) {
        if (event.receiverName != BaseEvent.ReceiverName.DashboardFragment) return;
        Collection collection = ((Post) getRecyclerViewAdapter().getItem(event.adapterPosition)).collection;
        PageChanger.goToCollection(getActivity(), collection);

    }

    @Override
    public RecyclerViewAdapter createAndReturnRVAdapter() {
        // The list's adapter is a PostListAdapter tagged with the dashboard's receiver name.
        return new PostListAdapter(getActivity(), -1, getFragmentManager(), BaseEvent.ReceiverName.DashboardFragment);
    }

    public List<Post> getTestPosts(List<Post> posts) {
        List<Post> testPosts = new ArrayList<>();
        for (int i = 0; i < 5; i++) testPosts.add(posts.get(i));
        return testPosts;
    }

    @Override
    public void refresh() {
        // The bookmark is always cleared, so the reply is treated as a first page.
        bookmark = null;
        swipeRefreshLayout.setRefreshing(true);
        if (ConnectionUtils.isNetworkOnline())
        {
            requestForMoreData();
        }
        else
        {
            // Offline with an empty list, it still requests and then warns. Offline with items, it
            // only warns and sends no request.
            if (getRecyclerViewAdapter().isEmpty())
            {
                requestForMoreData();
                Logger.toast(R.string.warning_connect_to_network);
            }
            else
            {
                Logger.toast(R.string.warning_connect_to_network);

            }

        }

    }

    @Subscribe
    public void onEvent(ContentReceivedEvent event) {
        // The index is found when the event arrives, but the content change and the redraw run on
        // the main looper, the thread that adapter updates happen on. HTML dir attributes are
        // stripped from the content before it is stored.
        final int postIndex = PostListFragment.findPostInAdapter(getRecyclerViewAdapter().getItems(), event.postID);
        if (postIndex != -1) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((Post)getRecyclerViewAdapter().getItem(postIndex)).content = StringUtils.removeHtmlDirAttribute(event.content);
                    getRecyclerViewAdapter().notifyItemChanged(postIndex);
                }
            });
        }
    }

    @Subscribe
    public void onEvent(RateDibaacheEvent event) {
        // Opens the rating page of the store the app was installed from.
        AndroidUtilities.rateApplication(getActivity(), DataRepository.getDestinationMarket());
    }

    @Subscribe
    public void onEvent(DashboardEvent event) {
        // Removes the loading row added by requestForMoreData, then passes the reply to both the
        // initial-data and the list-data handlers of the base class.
        getRecyclerViewAdapter().removeLoading();
        onGettingInitDataResponse(event);
        onGettingListDataResponse(event, null);
    }

    /**
     * The prompt shows when the store the app came from has a newer version than this one.
     */
    @Subscribe
    public void onEvent(UpdateAPKEvent event) {
        PackageInstaller market = DataRepository.getDestinationMarket();
        // Picks the newest version number for the installer the app came from. Any installer other
        // than the two named falls back to the direct-download version.
        int newest = market == PackageInstaller.CafeBazaar ? event.updateAPK.cafeBazaarVersion
                : market == PackageInstaller.GooglePlay ? event.updateAPK.googlePlayVersion : event.updateAPK.directVersion;
        // Shown only for a successful check with a strictly newer version. For example, 45 against
        // a current code of 44 shows the dialog, and 44 does not.
        if (event.successful && newest > event.currentVersionCode)
            UpdateAPKDialog.newInstance(event.updateAPK).show(getFragmentManager(), null);
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected boolean isListDataResponseValid(BaseEvent event, String whereFrom) {
        // Every reply counts as valid; onSuccessfulListData guards against null data itself.
        return true;
    }

    @Subscribe
    public void onEvent(UserInterestsReceivedEvent event) {
    }

    public void showHelp() {
        // Runs only when the first item is a Post. The listener waits for a layout pass so the
        // first row's view exists, points the help at that view, sets viewedHelp, and removes
        // itself so that it runs once.
        if (getRecyclerViewAdapter().getItem(0) instanceof Post)
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Help.getInstance().showDashboardHelp(getActivity(), mRecyclerView.getLayoutManager().findViewByPosition(0));
                    viewedHelp = true;
                    // removeGlobalOnLayoutListener is the method name used before Jelly Bean.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
        // A back press addressed to the dashboard behaves like the search bar's back button.
        if(receiverName == BaseEvent.ReceiverName.DashboardFragment)
            onBackSearchClick();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_dashboard;
    }

    protected boolean showedHelp = false;

    @Override
    public void onStart() {
        super.onStart();
        // With no search page open, the container is hidden so that the feed shows.
        if (!FragmentStack.of(this).hasPage()) container.setVisibility(View.GONE);

        // The check stops onStart, which can run many times, from registering this fragment twice.
        if (!BusProvider.getSyncUIBus().isRegistered(this))
            BusProvider.getSyncUIBus().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the nested stack in the dashboard container that holds the search pages.
        // onDestroy unregisters it.
        FragmentStack.register(this, R.id.dashboard_container, new OldDashboardFragment());
        if(autoCompleteAdapter == null){
            // The application context keeps the adapter from holding the activity.
            autoCompleteAdapter = new AutoCompleteAdapter(getActivity().getApplicationContext(), BaseEvent.ReceiverName.DashboardFragment);
            searchEditText.setAdapter(autoCompleteAdapter);
        }
        // The keyboard's search action takes the same path as the search button and closes the
        // suggestions drop-down. Other actions return false, so default handling continues.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClick();
                    searchEditText.dismissDropDown();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentStack.unregister(this);
    }

    /**
     * There is no separate loading view; progress shows through the loading row and the swipe
     * spinner.
     */
    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Subscribe
    public void onEvent(ScrollTopEvent event) {
        // On the dashboard, a scroll-to-top event first closes any open search: it clears the
        // stack and the text, hides the container and slides the bar out. The bar is set GONE only
        // after 500 ms, which leaves time for the slide. With no search open, the feed scrolls to
        // the top.
        if (event.receiverName == BaseEvent.ReceiverName.DashboardFragment) {
            if (FragmentStack.of(this).hasPage())
            {
                FragmentStack.of(this).clear();
                searchEditText.setText(null);
                searchEditText.clearFocus();
                container.setVisibility(View.GONE);
                AnimationUtils.slideToLeftHidden(searchLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchLayout.setVisibility(View.GONE);
                    }
                },500);
            }
            else
                mRecyclerView.smoothScrollToPosition(0);
        }
    }
    @OnClick(R.id.search_button)
    public void onSearchClick() {
        // The keyboard is hidden first, even when the query turns out too short.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        String searchText = searchEditText.getText().toString();
        // Queries under two characters are ignored, so "a" does nothing and "ab" searches.
        if (searchText.length() < 2) {
            return;
        }
        // With no page open, it pushes a popular-browse search page and shows the bar and the
        // container.
        if (!FragmentStack.of(this).hasPage()) {
            FragmentStack.of(this).add(UISearchFragment.newInstance(searchText, ConstantsUtils.BROWSE_TYPES.popular, BaseEvent.ReceiverName.DashboardFragment));
            if(searchLayout.getVisibility() == View.GONE)
            {
                searchLayout.setVisibility(View.VISIBLE);
            }
            container.setVisibility(View.VISIBLE);
            AnimationUtils.slideFromLeftShow(searchLayout);


        } else {
            // If the top page is already a search page, it receives the new text through
            // SearchClickEvent rather than stacking another page. Any other top page gets a new
            // search page on top.
            if (FragmentStack.of(this).getLastFragment() instanceof UISearchFragment) {
                BusProvider.getBus().post(new SearchClickEvent(searchText));
            } else {
                FragmentStack.of(this).add(UISearchFragment.newInstance(searchText, ConstantsUtils.BROWSE_TYPES.popular, BaseEvent.ReceiverName.DashboardFragment));
                if(searchLayout.getVisibility() == View.GONE)
                {
                    searchLayout.setVisibility(View.VISIBLE);
                    AnimationUtils.slideFromLeftShow(searchLayout);
                }
                container.setVisibility(View.VISIBLE);
            }
        }
    }



    @OnClick(R.id.back_button)
    public void onBackSearchClick() {
        // Pops one page. If the stack is then empty, the search UI closes the same way as on
        // scroll-to-top. If a non-search page is left on top, the filter button hides and the text
        // clears. Back on a search page, the filter button shows again.
        if (FragmentStack.of(this).hasPage()) {
            FragmentStack.of(this).back();
            if (!FragmentStack.of(this).hasPage()) {
                AnimationUtils.slideToLeftHidden(searchLayout);
                container.setVisibility(View.GONE);
                searchEditText.setText(null);
                searchEditText.clearFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchLayout.setVisibility(View.GONE);
                    }
                },500);

            }
            else if (!(FragmentStack.of(this).getLastFragment() instanceof UISearchFragment))
            {
                filterButton.setVisibility(View.GONE);
                searchEditText.setText(null);
                searchEditText.clearFocus();
            }
            else
                filterButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // With nothing stacked, the bar and container are hidden at once, with no delay.
            AnimationUtils.slideToLeftHidden(searchLayout);
            searchLayout.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.filter_button)
    public void goToResource() {
        // Posts to the default EventBus rather than BusProvider's bus, asking for the bottom
        // resource filter for the dashboard.
        EventBus.getDefault().post(new BottomResourceFilterEvent(BaseEvent.ReceiverName.DashboardFragment));
    }

}
