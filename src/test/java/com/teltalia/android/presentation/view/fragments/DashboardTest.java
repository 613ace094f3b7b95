/*
 * Drives the dashboard tab of a real MainActivity through an ActivityController rather than
 * ScreenTesting. The controller and the DashboardFragment are kept in fields so that open and
 * close can run several times in one test. Every asynchronous wait is written as events.poll with
 * a supplier that returns null until its condition holds, and poll returns the first non-null
 * value. Server state is read and set through DibaacheNetServiceTest.stub: the ad's impression
 * count, and the store version, which the After method resets. The last two tests bind the post
 * adapters directly with posts built by hand.
 */
package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.adapters.BigPostAdapter;
import com.teltalia.android.presentation.adapters.PostListAdapter;
import com.teltalia.android.presentation.adapters.SmallPostAdapter;
import com.teltalia.android.presentation.adapters.TelegramAdapter;
import com.teltalia.android.presentation.adapters.TwitterAdapter;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.view.dialog.UpdateAPKDialog;
import com.teltalia.android.presentation.viewholder.AskUserLikesDibaacheViewHolder;
import com.teltalia.android.presentation.viewholder.BigPostPostViewHolder;
import com.teltalia.android.presentation.viewholder.RateDibaacheViewHolder;
import com.teltalia.android.utils.DibaachePreferences;

import data.DibaacheNetServiceTest;
import data.event.BaseEvent;
import data.model.Collection;
import data.model.Post;
import data.model.PostType;
import data.model.PostsWithTypes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dashboard tab, as a guest sees it: the server's feed, a page after the bookmark, the prompts
 * about the app, and the ads among the posts.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Used here only to wait, through its poll method.
     */
    private final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    /**
     * Null after close, so close does nothing when no activity is open.
     */
    private ActivityController<MainActivity> controller;
    private DashboardFragment dashboard;

    /**
     * Closes any activity a test left open, then puts back version 110, which the update prompt
     * test raises to 111.
     */
    @After
    public void closeAndRestoreTheVersion() {
        close();
        DibaacheNetServiceTest.stub("POST", "stub/version?version=110");
    }

    @Test
    public void theFeedShowsTheServersPostsAndATapOpensThePostOrTheAdsPage() {
        // The server's count carries over between reads, so it is read before opening and only the
        // increase counts.
        int before = impressions();
        open();
        List<Long> firstRow = new ArrayList<>();
        // Row 0 is a PostsWithTypes group; its posts' ids are collected in order.
        for (Post post : row(0).posts)
            firstRow.add(post.id);
        assertEquals(List.of(17L, 13L, 10L, 8L), firstRow);
        // The fourth row, position 3, holds the Twitter group.
        assertEquals(Post.POST_SOURCE.FROM_TWITTER, row(3).source);

        RecyclerView bigPosts = (RecyclerView) rowView(0).findViewById(R.id.inner_recyclerView);
        // The first child of the first row's inner list is the ad.
        View ad = bigPosts.getChildAt(0);
        assertEquals("Phone shop - Phones at a discount", ((TextView) ad.findViewById(R.id.post_title)).getText().toString());
        // Each reading is an impression too.
        int[] readings = {0};
        // readings is an array so the lambda can increment it; subtracting one per read leaves
        // only the screen's impressions, e.g. before 5, one screen impression and one read give 7,
        // and 7 - 5 - 1 = 1 ends the poll.
        events.poll(() -> impressions() - before - ++readings[0] >= 1 ? true : null);

        // Clicking the ad starts an ACTION_VIEW intent on its link, not the post page.
        ad.performClick();
        Intent adPage = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, adPage.getAction());
        assertEquals("https://shop.example.com/phones", adPage.getDataString());

        // The second child is post 13, which opens PostListActivity with request id 12.
        bigPosts.getChildAt(1).performClick();
        Intent postPage = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), postPage.getComponent().getClassName());
        assertEquals("13", postPage.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(12, postPage.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
    }

    @Test
    public void theEndOfTheFeedAsksForThePageAfterTheBookmarkAndRefreshingStartsOver() {
        open();
        // The first load gives four rows with bookmark "10"; scrolling to the last row asks for
        // the page after it, which adds two rows and moves the bookmark to "16".
        assertEquals(4, dashboard.getRecyclerViewAdapter().getItemCount());
        assertEquals("10", dashboard.bookmark);

        dashboard.mRecyclerView.scrollToPosition(3);
        events.poll(() -> dashboard.getRecyclerViewAdapter().getItemCount() == 6 ? true : null);
        assertEquals("16", dashboard.bookmark);
        assertEquals(4L, row(4).posts.get(0).id);

        // The pull gesture ends in the layout's listener.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(dashboard.swipeRefreshLayout, "mListener")).onRefresh();
        // The refresh replaces the six rows with a fresh first page of four, restores bookmark
        // "10" and stops the spinner once loaded.
        assertTrue(dashboard.swipeRefreshLayout.isRefreshing());
        events.poll(() -> dashboard.getRecyclerViewAdapter().getItemCount() == 4 ? true : null);
        assertEquals("10", dashboard.bookmark);
        assertFalse(dashboard.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void oftenAndLongEnoughUsedTheFeedAsksIfTheAppIsLikedThenToRateIt() {
        // One counted opening and a first login two days back make the like prompt take row 0,
        // ahead of the feed.
        DibaachePreferences.updateOpenApplicationCount();
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        DibaachePreferences.setFirstLoginDateTimeIfNotSet(twoDaysAgo);
        open();
        assertTrue(dashboard.getRecyclerViewAdapter().getItem(0) instanceof PostListAdapter.AskIfUserLikesDibaache);

        ((AskUserLikesDibaacheViewHolder) dashboard.mRecyclerView.findViewHolderForAdapterPosition(0)).positiveButton.performClick();
        // Runs pending main-thread work so the swap to the rate prompt can be seen before row 0 is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.getRecyclerViewAdapter().getItem(0) instanceof PostListAdapter.AskIfUserRatesDibaache);
        ((RateDibaacheViewHolder) dashboard.mRecyclerView.findViewHolderForAdapterPosition(0)).positiveButton.performClick();
        // Answering the rate prompt removes it, leaving the feed's first group at row 0, and
        // starts the store page.
        assertTrue(dashboard.getRecyclerViewAdapter().getItem(0) instanceof PostsWithTypes);
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.teltalia.android", store.getDataString());

        // Reopening checks that the answer was kept: no prompt row comes back.
        close();
        open();
        assertTrue("an answer is not asked for again", dashboard.getRecyclerViewAdapter().getItem(0) instanceof PostsWithTypes);
    }

    @Test
    public void theUpdatePromptShowsWhileTheStoreHasANewerVersionUntilNeverIsChosen() {
        // Raising the store version to 111 makes the app see a newer version, so open shows the
        // update dialog.
        DibaacheNetServiceTest.stub("POST", "stub/version?version=111");
        open();
        awaitUpdatePrompt();
        // the prompt comes back with the screen, after a rotation
        controller.recreate();
        // After recreate the dialog is looked up again, because the one found before belonged to
        // the destroyed activity.
        TextView message = (TextView) awaitUpdatePrompt().getView().findViewById(R.id.update_message);
        assertEquals("A new version is ready.", message.getText().toString());
        // This class does not extend ScreenTesting, so PostDetailTest's tap helper is borrowed.
        PostDetailTest.tap(awaitUpdatePrompt().getView().findViewById(R.id.dialog_update_now));
        assertEquals("market://details?id=com.teltalia.android", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        close();

        open();
        // Not now dismisses the dialog only for this run; the next open waits for the dialog
        // again.
        PostDetailTest.tap(awaitUpdatePrompt().getView().findViewById(R.id.dialog_not_now));
        close();

        open();
        // Never removes the dialog and clears shouldShowUpdateDialog; a poll cannot wait for
        // absence, so the later open checks the preference as well as the missing dialog.
        PostDetailTest.tap(awaitUpdatePrompt().getView().findViewById(R.id.dialog_never_show_me));
        assertNull(updatePrompt());
        close();

        open();
        assertFalse(DibaachePreferences.shouldShowUpdateDialog());
        assertNull(updatePrompt());
    }

    @Test
    public void aRowThatShowedATextPostShowsAnAdsImageAndNoneForAnAdWithout() {
        Context context = RuntimeEnvironment.getApplication();
        BaseEvent.ReceiverName receiver = BaseEvent.ReceiverName.DashboardFragment;
        Post text = new Post();
        text.type = PostType.TEXT;
        Post ad = new Post();
        ad.isAdvertise = true;
        ad.adImageUrl = "http://localhost/ad.png";
        Post adWithoutImage = new Post();
        adWithoutImage.isAdvertise = true;
        RecyclerViewAdapter[] adapters = {new BigPostAdapter(context, R.layout.item_big_post, receiver),
                new SmallPostAdapter(context, R.layout.item_small_post, receiver),
                new TelegramAdapter(context, R.layout.item_telegram_post, receiver, false),
                new TwitterAdapter(context, R.layout.item_twitter_post, receiver, false)};
        for (RecyclerViewAdapter adapter : adapters) {
            adapter.resetData(List.of(text, ad, adWithoutImage));
            // One holder of row 0's view type, the text post, is reused for every bind, as
            // recycling would do: an ad with an image must then show post_image, and an ad without
            // one must hide it again.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
            View image = holder.itemView.findViewById(R.id.post_image);
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, 1);
            assertEquals(adapter.getClass().getSimpleName(), View.VISIBLE, image.getVisibility());
            adapter.bindViewHolder(holder, 2);
            assertEquals(adapter.getClass().getSimpleName(), View.GONE, image.getVisibility());
        }
    }

    @Test
    public void aRowRecycledForAGroupWithNothingToShowShowsNoneOfTheLastGroupsPosts() {
        Context context = RuntimeEnvironment.getApplication();
        BaseEvent.ReceiverName receiver = BaseEvent.ReceiverName.DashboardFragment;
        Post shown = new Post();
        shown.collection = new Collection();
        shown.collection.vasUsage = true;
        Post notShown = new Post();
        notShown.collection = new Collection();
        PostListAdapter adapter = new PostListAdapter(context, -1, null, receiver);
        adapter.resetData(List.of(new PostsWithTypes(Post.POST_SOURCE.BIG_POST, List.of(shown), receiver, false),
                new PostsWithTypes(Post.POST_SOURCE.BIG_POST, List.of(notShown), receiver, false)));
        // One BIG_POST holder is bound first to group 0, whose post's collection has vasUsage set,
        // then to group 1, whose post's collection does not; the second bind must leave none of
        // the first group's items.
        BigPostPostViewHolder holder = (BigPostPostViewHolder) adapter.createViewHolder(new FrameLayout(context), PostListAdapter.BIG_POST);
        adapter.bindViewHolder(holder, 0);
        assertEquals(1, holder.recyclerView.getAdapter().getItemCount());
        adapter.bindViewHolder(holder, 1);
        assertTrue(holder.recyclerView.getAdapter() == null || holder.recyclerView.getAdapter().getItemCount() == 0);
    }

    /**
     * Pauses, stops and destroys in that order.
     */
    private void close() {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    /**
     * setup takes MainActivity through create, start and resume; the dashboard is found by its
     * ReceiverName as tag, and open returns only once the adapter has items and row 0 has a bound
     * view.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        dashboard = (DashboardFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(BaseEvent.ReceiverName.DashboardFragment.name());
        events.poll(() -> !dashboard.getRecyclerViewAdapter().isEmpty() && rowView(0) != null ? true : null);
    }

    private PostsWithTypes row(int position) {
        return (PostsWithTypes) dashboard.getRecyclerViewAdapter().getItem(position);
    }

    /**
     * Null when no holder is bound at that position, for example before layout.
     */
    private View rowView(int position) {
        RecyclerView.ViewHolder holder = dashboard.mRecyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Scans the current activity's fragments for an UpdateAPKDialog and returns null if none is
     * there, which lets awaitUpdatePrompt hand it to poll.
     */
    private Fragment updatePrompt() {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments())
            if (fragment instanceof UpdateAPKDialog)
                return fragment;
        return null;
    }

    private Fragment awaitUpdatePrompt() {
        return events.poll(this::updatePrompt);
    }

    /** How often the server counted the ad post's impression. */
    private static int impressions() {
        // The stub answers a JSON object whose data field holds the count.
        return DibaacheNetServiceTest.stub("GET", "ads/17/impression").get("data").getAsInt();
    }
}
