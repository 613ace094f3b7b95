/*
 * Shows a grid of browse topics loaded through DataRepository, and hosts a nested page stack in
 * browse_in_topic_container for topic post lists and search results. Data and UI changes arrive as
 * bus events. BrowseTopicListEvent fills the grid, BrowseTopicPostsEvent pushes a post list and
 * swaps the search bar for a topic title, and UpdateBrowseTopicSearchUI swaps them back. The
 * search button, the keyboard search key, the back buttons, back events and ScrollTopEvent push or
 * pop FragmentStack pages. They show or hide the container and the search action bar depending on
 * whether any page remains. The stack is registered in onActivityCreated and unregistered in
 * onDestroy, and every handler reaches it through FragmentStack.of(this).
 */
package com.teltalia.android.presentation.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.AutoCompleteAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewProvider;
import com.teltalia.android.presentation.uievent.BottomResourceFilterEvent;
import com.teltalia.android.presentation.uievent.BrowseTopicPostsEvent;
import com.teltalia.android.presentation.uievent.SearchClickEvent;
import com.teltalia.android.presentation.uievent.UpdateBrowseTopicSearchUI;
import com.teltalia.android.presentation.viewholder.BrowseTopicViewHolder;
import com.teltalia.android.utils.AnimationUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConnectionUtils;
import com.teltalia.android.utils.ConstantsUtils;
import com.teltalia.android.utils.ResourceUtils;

import data.event.BaseEvent;
import data.event.BrowseTopicListEvent;
import data.event.FilterTopicEvent;
import data.event.ScrollTopEvent;
import data.model.ImageTag;

import io.github.fragmentstack.FragmentStack;

import manager.DataRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrowseTopicListFragment extends ListBusFragment<ImageTag> {


    @Bind(R.id.filter_button)
    ImageView filterButton;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.topic_title_layout)
    RelativeLayout topicTitleLayout;
    @Bind(R.id.topic_title_text_view)
    TextView topicTitleTextView;
    @Bind(R.id.browse_in_topic_container)
    FrameLayout container;
    @Bind(R.id.search_edit_text)
    AutoCompleteTextView searchEditText;
    /**
     * Not bound by ButterKnife; it is created once in onActivityCreated and reused whenever the
     * view is re-created, because of the null check there.
     */
    AutoCompleteAdapter autoCompleteAdapter;
    @Bind(R.id.search_actions_layout)
    RelativeLayout searchActionContainer;

    public BrowseTopicListFragment() {
    }

    @Override
    protected RecyclerView.OnScrollListener getRecyclerViewListener() {
        // The listener overrides nothing, so scrolling the grid triggers no loading;
        // requestForMoreData is empty as well.
        return new RecyclerView.OnScrollListener() {
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        // Replaces mRecyclerView with the one returned by the provider, set up as a vertical grid
        // whose column count comes from an integer resource and bound to the lazily obtained
        // adapter.
        mRecyclerView = new RecyclerViewProvider(mRecyclerView)
                .setGridLayoutManager(LinearLayoutManager.VERTICAL, ResourceUtils.getInteger(R.integer.column_count))
                .setAdapter(getRecyclerViewAdapter())
                .bindViewToAdapter();
        // The explore view is not bound by ButterKnife, so its listener is attached here by a
        // direct lookup on the fragment's root view.
        getView().findViewById(R.id.explore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageChanger.goToExplore(getActivity());
            }
        });
    }

    public static BrowseTopicListFragment newInstance(){
        return new BrowseTopicListFragment();
    }

    @Subscribe
    public void onEvent(BrowseTopicListEvent event) {
        // onSuccessfulInitData casts the event back to BrowseTopicListEvent, so the init-data path
        // expects only this event type.
        onGettingInitDataResponse(event);
    }

    @Subscribe
    public void onEvent(FilterTopicEvent event){

    }

    @Subscribe
    public void onEvent(BrowseTopicPostsEvent event){
        // Opens the selected topic's posts as a new page in the nested stack. The header then
        // shows the topic name in place of the search bar, and the container is made visible to
        // hold the page.
        FragmentStack.of(this).add(PostListFragment.newInstance(event.topicID, PostListFragment.REQUEST_TOPIC, event.imageTag));
        container.setVisibility(View.VISIBLE);
        topicTitleLayout.setVisibility(View.VISIBLE);
        topicTitleTextView.setText(event.imageTag.name);
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onSuccessfulInitData(BaseEvent event) {
        super.onSuccessfulInitData(event);
        // The cast relies on the event being a BrowseTopicListEvent; the topics are cached in the
        // repository and then replace the whole adapter contents.
        DataRepository.getInstance().saveBrowseTopics(((BrowseTopicListEvent) event).topics);
        getRecyclerViewAdapter().resetData(((BrowseTopicListEvent) event).topics);
    }

    @Override
    protected void requestInitialData() {
        // Passes the current network state to the repository; any result is ignored here, so the
        // grid is filled only through onSuccessfulInitData.
        DataRepository.getInstance().getBrowseTopics(ConnectionUtils.isNetworkOnline());
    }

    /**
     * No paging: the topic list is loaded once and never extended.
     */
    @Override
    public void requestForMoreData() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_browse_topics;
    }

    @Override
    public RecyclerViewAdapter<ImageTag, BrowseTopicViewHolder> createAndReturnRVAdapter() {
        // Each item is inflated from R.layout.browse_topic and wrapped in a BrowseTopicViewHolder
        // whatever the viewType.
        return new RecyclerViewAdapter<ImageTag, BrowseTopicViewHolder>(getActivity(), R.layout.browse_topic) {
            @Override
            protected BrowseTopicViewHolder getProperViewHolder(View view, int viewType) {
                return new BrowseTopicViewHolder(view);
            }
        };
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    public boolean mustShowProgressView() {
        return true;
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
        // Back events carry a receiver name; only those addressed to this fragment pop a page, and
        // all others are ignored.
        if (receiverName == BaseEvent.ReceiverName.BrowseTopicListFragment) {
            onBackSearchClick();
        }
    }
    @OnClick(R.id.topic_title_back)
    public void onTopicTitleBackClick() {
        // The back arrow in the topic title acts like the search back button: it pops the top page
        // of the nested stack.
        onBackSearchClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the container visible only while the nested stack holds a page.
        if (!FragmentStack.of(this).hasPage()) {
            container.setVisibility(View.GONE);
        }
        // onStart runs each time the fragment starts, so the check keeps it from registering twice
        // on the sync UI bus.
        if (!BusProvider.getSyncUIBus().isRegistered(this)) {
            BusProvider.getSyncUIBus().register(this);
        }
    }

    @Subscribe
    public void onEvent(UpdateBrowseTopicSearchUI event) {
        // Reverses the header change made by the BrowseTopicPostsEvent handler.
        searchLayout.setVisibility(View.VISIBLE);
        topicTitleLayout.setVisibility(View.GONE);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must happen before any FragmentStack.of(this) call in the handlers; the stack places its
        // pages in browse_in_topic_container.
        FragmentStack.register(this, R.id.browse_in_topic_container, new BrowseTopicListFragment());
        if (autoCompleteAdapter == null) {
            // Built with the application context rather than the activity, and kept across later
            // calls.
            autoCompleteAdapter = new AutoCompleteAdapter(getActivity().getApplicationContext(), BaseEvent.ReceiverName.DashboardFragment);
        }
        searchEditText.setAdapter(autoCompleteAdapter);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the button, then closes the
                // suggestion dropdown. Returning true consumes the action, while every other
                // action returns false and is left to default handling.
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
        // Pairs with the registration in onActivityCreated.
        FragmentStack.unregister(this);
    }

    @Subscribe
    public void onEvent(ScrollTopEvent event) {
        // With pages open, this clears all of them and resets the search UI; with none open, it
        // scrolls the topic grid back to the first item.
        if (event.receiverName == BaseEvent.ReceiverName.BrowseTopicListFragment) {
            if (FragmentStack.of(BrowseTopicListFragment.this).hasPage()) {
                FragmentStack.of(BrowseTopicListFragment.this).clear();
                container.setVisibility(View.GONE);
                searchEditText.setText(null);
                searchEditText.clearFocus();
                // The Handler uses the calling thread's looper and hides the search action bar 500
                // ms later; unlike onBackSearchClick, this path starts no slide-out animation
                // first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchActionContainer.setVisibility(View.GONE);
                    }
                }, 500);
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }
    @OnClick({R.id.search_button})
    public void onSearchClick() {
        // Hides the soft keyboard through the focused view's window token; nothing happens if no
        // view has focus or the service is unavailable.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
        String query = searchEditText.getText().toString();
        // Queries shorter than two characters are ignored, so typing "a" only hides the keyboard.
        if (query.length() >= 2) {
            // There are three cases. With an empty stack, a new search page is pushed and the bar
            // and container are shown. When the top page is already a search, the new query is
            // posted to it and no page is added. When the top page is something else, such as a
            // post list, a search page is pushed on top of it.
            if (!FragmentStack.of(BrowseTopicListFragment.this).hasPage()) {
                FragmentStack.of(BrowseTopicListFragment.this).add(UISearchFragment.newInstance(query, ConstantsUtils.BROWSE_TYPES.popular, BaseEvent.ReceiverName.BrowseTopicListFragment));
                // The bar is made visible before the slide-in starts; in this branch the animation
                // always runs, but at 340 only when the bar was hidden.
                if (searchActionContainer.getVisibility() == View.GONE) {
                    searchActionContainer.setVisibility(View.VISIBLE);
                }
                container.setVisibility(View.VISIBLE);
                AnimationUtils.slideFromLeftShow(searchActionContainer);
                if (filterButton.getVisibility() != View.VISIBLE) {
                }
            } else {
                if (FragmentStack.of(BrowseTopicListFragment.this).getLastFragment() instanceof UISearchFragment) {
                    // This goes to BusProvider.getBus(), not the sync UI bus this fragment listens
                    // on.
                    BusProvider.getBus().post(new SearchClickEvent(query));
                } else {
                    FragmentStack.of(BrowseTopicListFragment.this).add(UISearchFragment.newInstance(query, ConstantsUtils.BROWSE_TYPES.popular, BaseEvent.ReceiverName.BrowseTopicListFragment));
                    if (searchActionContainer.getVisibility() == View.GONE) {
                        searchActionContainer.setVisibility(View.VISIBLE);
                        AnimationUtils.slideFromLeftShow(searchActionContainer);
                    }
                    container.setVisibility(View.VISIBLE);
                    if (filterButton.getVisibility() != View.VISIBLE) {
                    }
                }
            }
        }
    }

    @OnClick(R.id.back_button)
    public void onBackSearchClick() {
        // Pops one page. If that empties the stack, it slides the bar out, hides the container,
        // clears the search text and focus, and hides the bar after 500 ms. If pages remain and
        // the top one is not a search, the filter button is hidden and the search text is cleared.
        // With no pages at all, the bar and container are hidden at once.
        if (FragmentStack.of(BrowseTopicListFragment.this).hasPage()) {
            FragmentStack.of(BrowseTopicListFragment.this).back();
            if (!FragmentStack.of(BrowseTopicListFragment.this).hasPage()) {
                AnimationUtils.slideToLeftHidden(searchActionContainer);
                container.setVisibility(View.GONE);
                searchEditText.setText(null);
                searchEditText.clearFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchActionContainer.setVisibility(View.GONE);
                    }
                }, 500);
            } else {
                if (!(FragmentStack.of(BrowseTopicListFragment.this).getLastFragment() instanceof UISearchFragment)) {
                    filterButton.setVisibility(View.GONE);
                    searchEditText.setText(null);
                    searchEditText.clearFocus();
                } else {
                }
            }
        } else {
            // Here the bar is set GONE right after the slide-out call is made, with no delay.
            AnimationUtils.slideToLeftHidden(searchActionContainer);
            searchActionContainer.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.filter_button)
    public void goToResource(){
        // Posted on EventBus.getDefault() rather than a BusProvider bus, and tagged with this
        // fragment's receiver name.
        EventBus.getDefault().post(new BottomResourceFilterEvent(BaseEvent.ReceiverName.BrowseTopicListFragment));
    }
}
