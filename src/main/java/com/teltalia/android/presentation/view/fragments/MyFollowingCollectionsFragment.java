/*
 * Shows the user's followed collections in a one-column list and suggested collections in a
 * horizontal strip, with a search overlay hosted in a nested FragmentStack container.
 * requestInitialData asks DataRepository for both lists, choosing flags by network state, and the
 * results come back as bus events. Those events are filtered by receiver name, loaded into the two
 * adapters and saved back through DataRepository. Search taps push UISearchFragment pages onto the
 * stack and show the search bar. Back presses and ScrollTopEvent pop or clear those pages and hide
 * the bar again. The stack is registered in onActivityCreated, before onStart or any click handler
 * queries it, and unregistered in onDestroy.
 */
package com.teltalia.android.presentation.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewProvider;
import com.teltalia.android.presentation.uievent.AddToFollowCollectionEvent;
import com.teltalia.android.presentation.uievent.BottomResourceFilterEvent;
import com.teltalia.android.presentation.uievent.SearchClickEvent;
import com.teltalia.android.presentation.viewholder.FollowingCollectionViewHolder;
import com.teltalia.android.presentation.viewholder.SuggestionCollectionViewHolder;
import com.teltalia.android.utils.AnimationUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConnectionUtils;
import com.teltalia.android.utils.ConstantsUtils;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.CollectionsReceivedEvent;
import data.event.ScrollTopEvent;
import data.event.SuggestionCollectionsReceivedEvent;
import data.model.Collection;

import io.github.fragmentstack.FragmentStack;

import manager.DataRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFollowingCollectionsFragment extends BusFragment implements DibaacheRecyclerViewAdapter.OnItemClickListener<Collection>{
    /**
     * Created only once, in onActivityCreated; the null check keeps the existing adapter when that
     * method runs again.
     */
    AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Passed to getMyFollowedCollections on every request; this class never assigns it.
     */
    public String bookmark;
    private DibaacheRecyclerViewAdapter<Collection, FollowingCollectionViewHolder> mAdapter;
    @Bind(R.id.my_following_container)FrameLayout container;
    @Bind(R.id.search_edit_text) AutoCompleteTextView searchEditText;
    @Bind(R.id.search_actions_layout)RelativeLayout searchLayout;
    @Bind(R.id.filter_button) ImageView filterButton;
    @Bind(R.id.following_collection_recycler_view)
    protected RecyclerView recyclerView;
    @Bind(R.id.suggestion_recycler_view)RecyclerView suggestionRecyclerView;
    @Bind(R.id.suggestion_title)TextView suggestionTitle;

    private long resourceId = 0;
    private DibaacheRecyclerViewAdapter<Collection , SuggestionCollectionViewHolder> suggestionAdapter;

    public static MyFollowingCollectionsFragment newInstance(){
        return new MyFollowingCollectionsFragment();
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void requestInitialData() {
        // The flag pair is chosen by connectivity: online passes true,false and offline passes
        // false,true. The same empty string and bookmark are passed either way.
        if(ConnectionUtils.isNetworkOnline()) {
            DataRepository.getInstance().getMyFollowedCollections(true, false, "", bookmark);
            DataRepository.getInstance().getSuggestionCollections(true , false , "");

        }
        else {
            DataRepository.getInstance().getMyFollowedCollections(false, true, "", bookmark);
            DataRepository.getInstance().getSuggestionCollections(false , true, "");
        }
    }

    @Override
    protected void initUI() {
        // Anonymous subclasses let each adapter supply its own view holder type for the layout it
        // inflates.
        mAdapter = new DibaacheRecyclerViewAdapter<Collection, FollowingCollectionViewHolder>(getActivity(),
                R.layout.collection_my_following_item) {
            @Override
            protected FollowingCollectionViewHolder getProperViewHolder(View v, int viewType) {
                return new FollowingCollectionViewHolder(v);
            }
        };
        // The field is reassigned to the view the provider returns, so later calls such as
        // smoothScrollToPosition act on the bound view. The staggered layout with span count 1
        // gives a single vertical column.
        recyclerView = new DibaacheRecyclerViewProvider(recyclerView)
                .setStaggeredLayoutManager(StaggeredGridLayoutManager.VERTICAL, 1).setAdapter(mAdapter).bindViewToAdapter();
        // With nested scrolling off, the list does not run its own nested scroll but scrolls along
        // with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(this);

        suggestionAdapter = new DibaacheRecyclerViewAdapter<Collection, SuggestionCollectionViewHolder>(getActivity(),
                R.layout.item_suggestion_collection) {
            @Override
            protected SuggestionCollectionViewHolder getProperViewHolder(View v, int viewType) {
                return new SuggestionCollectionViewHolder(v);
            }
        };
        suggestionRecyclerView = new DibaacheRecyclerViewProvider(suggestionRecyclerView)
                .setAdapter(suggestionAdapter).setLinearLayoutManager(LinearLayoutManager.HORIZONTAL, true).bindViewToAdapter();
        // The listener is raw-typed, so items arrive as Object and are cast to Collection before
        // navigating.
        suggestionAdapter.setOnItemClickListener(new DibaacheRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                PageChanger.goToCollection(getActivity(), (Collection)item);
            }

            @Override
            public int defaultItemSelected() {
                return 0;
            }
        });
    }

    @Subscribe
    public void onEvent(AddToFollowCollectionEvent event) {
        // Order matters here. The item is removed from the suggestions by the event's position,
        // added at index 0 of the followed list, and then the follow request is sent. A full
        // refresh of the suggestion adapter follows.
        suggestionAdapter.removeItem(event.position);
        mAdapter.addItem(event.collection , 0);
        DibaacheNetService.followCollection(event.collection.getId());
        suggestionAdapter.notifyDataSetChanged();

    }

    @Subscribe
    public void onEvent(CollectionsReceivedEvent event){
        // Events meant for other screens are ignored. A matching event replaces the whole followed
        // list and saves the received list.
        if(event.receiverName == BaseEvent.ReceiverName.MyFollowingCollectionsFragment) {
            mAdapter.clear();
            mAdapter.addItems(event.collections);
            DataRepository.getInstance().saveFollowedCollections(event.collections);
        }
    }

    @Subscribe
    public void onEvent(SuggestionCollectionsReceivedEvent event){
        // An empty suggestion list is ignored, so the suggestions already shown stay visible and
        // nothing is saved. For example, a size 0 event leaves the strip unchanged.
        if(event.collections.size() != 0 && event.receiverName == BaseEvent.ReceiverName.MyFollowingCollectionsFragment){
            suggestionAdapter.clear();
            suggestionAdapter.addItems(event.collections);
            DataRepository.getInstance().saveSuggestionCollections(event.collections);
        }
    }

    @Override
    protected boolean isInitDataResponseValid(BaseEvent event) {
        // Narrows the base check so that only responses addressed to this fragment's receiver name
        // count as the initial data.
        return super.isInitDataResponseValid(event) && event.receiverName == BaseEvent.ReceiverName.MyFollowingCollectionsFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_following_collections;
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public void onItemClick(Collection item, View view, int position) {
        PageChanger.goToCollection(getActivity(), item);
    }

    @Override
    public int defaultItemSelected() {
        return 0;
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
        // Back presses are handled only when addressed to this fragment. Each one is delegated to
        // onBackSearchClick, which pops one search page.
        if(receiverName == BaseEvent.ReceiverName.MyFollowingCollectionsFragment){
            onBackSearchClick();
        }
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The nested container is hidden whenever no page is stacked, for example on returning to
        // this screen after the search pages were cleared.
        if (!FragmentStack.of(this).hasPage()) {
            container.setVisibility(View.GONE);
        }
        // The registration check avoids registering twice when onStart runs repeatedly.
        if (!BusProvider.getSyncUIBus().isRegistered(this))
            BusProvider.getSyncUIBus().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentStack.register(this, R.id.my_following_container, new DashboardFragment());

        if (autoCompleteAdapter == null) {
            // Uses the application context, and the adapter is created with the DashboardFragment
            // receiver name rather than this fragment's.
            autoCompleteAdapter = new AutoCompleteAdapter(getActivity().getApplicationContext(), BaseEvent.ReceiverName.DashboardFragment);
            searchEditText.setAdapter(autoCompleteAdapter);
        }
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action takes the same path as the search button and then
                // closes the suggestion dropdown. Returning true consumes the action, while other
                // actions return false and keep their default handling.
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

    @Subscribe
    public void onEvent(ScrollTopEvent event) {
        if(event.receiverName == BaseEvent.ReceiverName.MyFollowingCollectionsFragment) {
            // If search pages are stacked, they are all cleared, the text is reset and the search
            // bar slides out. The bar is set to GONE 500 ms later so the slide can run first.
            // Otherwise the followed list scrolls back to its top.
            if (FragmentStack.of(this).hasPage()) {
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
                }, 500);
            } else
                recyclerView.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.search_button)
    public void onSearchClick() {
        // The keyboard is hidden using the window token of the focused view; this step is skipped
        // when nothing has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String search_text = searchEditText.getText().toString();
        // Queries shorter than two characters do nothing: "a" is ignored and "ab" is searched.
        if (search_text.length() >= 2) {
            // There are three cases. With an empty stack, a search page is pushed and the bar is
            // shown and animated in. With a UISearchFragment on top, a SearchClickEvent carrying
            // the new text is posted instead of stacking another page. With any other page on top,
            // a new search page is pushed.
            if (!FragmentStack.of(this).hasPage()) {
                FragmentStack.of(this).add(UISearchFragment.newInstance(search_text, ConstantsUtils.BROWSE_TYPES.popular, BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
                // The bar is made visible before the slide-in so the animation has a visible view
                // to move.
                if (searchLayout.getVisibility() == View.GONE)
                    searchLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);
                AnimationUtils.slideFromLeftShow(searchLayout);
            } else {
                if (FragmentStack.of(this).getLastFragment() instanceof UISearchFragment)
                    BusProvider.getBus().post(new SearchClickEvent(search_text));
                else {
                    FragmentStack.of(this).add(UISearchFragment.newInstance(search_text, ConstantsUtils.BROWSE_TYPES.popular, BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
                    // Unlike the empty-stack branch, this one animates the bar only when it was
                    // hidden.
                    if (searchLayout.getVisibility() == View.GONE) {
                        searchLayout.setVisibility(View.VISIBLE);
                        AnimationUtils.slideFromLeftShow(searchLayout);
                    }
                    container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.back_button)
    public void onBackSearchClick() {
        // Pops one page. If that empties the stack, the search UI is torn down and the bar is set
        // to GONE after 500 ms. If a non-search page is left on top, the filter button is hidden
        // and the text is cleared.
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
                }, 500);
            } else {
                if (!(FragmentStack.of(this).getLastFragment() instanceof UISearchFragment)) {
                    filterButton.setVisibility(View.GONE);
                    searchEditText.setText(null);
                    searchEditText.clearFocus();
                }
            }
        } else {
            // With nothing stacked, the bar is set to GONE at once with no delay, right after the
            // slide-out starts.
            AnimationUtils.slideToLeftHidden(searchLayout);
            searchLayout.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.filter_button)
    public void goToResource() {
        // This posts on the default EventBus, while search events go through BusProvider.getBus(),
        // so a receiver of this event must subscribe to the default bus.
        EventBus.getDefault().post(new BottomResourceFilterEvent(BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
    }

}
