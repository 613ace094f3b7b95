/*
 * Tests a topic's post list. `topic` builds the intent for `REQUEST_TOPIC`, `open` starts an
 * activity and records its controller in `opened`, and `shown` waits until the list fragment's row
 * 0 is bound. The first test crosses two activities: it faves on the list, opens the post's page
 * and unfaves there, then brings the stopped list back and checks that its row changed too. The
 * other tests cover a guest's refused fave and `PostViewHolder` rebinding a reused row without any
 * activity.
 */
package com.teltalia.android.presentation.view.fragments;

import static com.teltalia.android.presentation.view.fragments.PostDetailTest.next;
import static com.teltalia.android.presentation.view.fragments.PostDetailTest.tap;
import static com.teltalia.android.presentation.view.fragments.PostDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.viewholder.PostViewHolder;
import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetServiceTest;
import data.event.BaseEvent;
import data.model.Post;
import data.model.PostType;
import data.model.PrivacyType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic's posts (request 14), where posts are faved and unfaved, and where a post faved on
 * another screen changes too.
 */
@RunWith(RobolectricTestRunner.class)
public class PostListTest {

    private final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    /**
     * Every controller a test opens, in order. `close` destroys each one, including the topic that
     * was stopped and later resumed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened)
            controller.pause().stop().destroy();
    }

    @Test
    public void aFaveFromTheIconReachesTheServerAndAnUnfaveByDoubleTapOnThePostsPageReachesTheList() {
        BusProvider.getBus().register(events);
        // Signed in, so the fave is carried out; the guest test below gets a toast instead.
        DibaacheNetServiceTest.signIn(events, null);
        ActivityController<PostListActivity> topicController = topic("4");
        PostListFragment topic = shown(topicController.get());
        View row = topic.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        Post shownPost = (Post) topic.getRecyclerViewAdapter().getItem(0);
        assertEquals(13L, shownPost.id);
        // Before any change, post 13 shows one like.
        assertEquals("1 likes", text(row, R.id.fave_num));

        row.findViewById(R.id.fave_icon).performClick();
        // The row changes at once, from 1 to 2 likes with the icon selected, without waiting for
        // the server.
        assertEquals("2 likes", text(row, R.id.fave_num));
        assertTrue(row.findViewById(R.id.fave_icon).isSelected());
        // Compares by identity: the wait ends when item 0 becomes a different `Post` object than
        // the one first shown, and that object is returned to be checked.
        Post serversCopy = events.poll(() -> topic.getRecyclerViewAdapter().getItem(0) == shownPost ? null
                : (Post) topic.getRecyclerViewAdapter().getItem(0));
        assertTrue(serversCopy.favedByMe);
        assertEquals(2, serversCopy.faveCount);

        // Lets the work posted by the fave click run, so the list takes the row's own click.
        shadowOf(Looper.getMainLooper()).idle();
        topic.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent postPage = next(topicController.get(), PostListActivity.class);
        // The topic is only paused and stopped, as when another screen covers it. It stays
        // created, so `topic` can still be checked later.
        topicController.pause().stop();
        PostListActivity page = open(PostListActivity.class, postPage).get();
        View post = page.findViewById(R.id.post_detail);
        // The title appearing shows the post has loaded. Its count, 2, comes from the fave made on
        // the list.
        events.poll(() -> text(post, R.id.post_title).isEmpty() ? null : true);
        assertEquals("2 likes", text(post, R.id.fave_num));
        // Two quick clicks on the image act as a double tap and unfave: the count goes from 2 back
        // to 1 and the icon is cleared.
        post.findViewById(R.id.post_image).performClick();
        post.findViewById(R.id.post_image).performClick();
        assertEquals("1 likes", text(post, R.id.fave_num));
        assertFalse(post.findViewById(R.id.fave_icon).isSelected());

        // Waits until the background list's item 0 is no longer faved, which shows the unfave on
        // the post page reached the list.
        events.poll(() -> ((Post) topic.getRecyclerViewAdapter().getItem(0)).favedByMe ? null : true);
        // Brings the topic back to the front; the idle lets any rebinding run before the row is
        // read.
        topicController.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again, as the earlier row view may have been rebound since.
        View shown = topic.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1 likes", text(shown, R.id.fave_num));
        assertFalse(shown.findViewById(R.id.fave_icon).isSelected());
    }

    @Test
    public void aGuestIsToldToLogInAndNothingIsFaved() {
        // No sign-in, so the user is a guest.
        PostListFragment topic = shown(topic("4").get());
        View row = topic.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.fave_icon).performClick();
        assertEquals("Log in to do this.", ShadowToast.getTextOfLatestToast());
        // A double tap from a guest is also refused: the count stays at 1 and the item is not
        // faved.
        row.findViewById(R.id.post_image).performClick();
        row.findViewById(R.id.post_image).performClick();
        assertEquals("1 likes", text(row, R.id.fave_num));
        assertFalse(row.findViewById(R.id.fave_icon).isSelected());
        assertFalse(((Post) topic.getRecyclerViewAdapter().getItem(0)).favedByMe);
    }

    @Test
    public void aRowThatShowedAPrivatePostShowsAPublicPostsRepostsAndNotTheOldSummary() {
        // Inflated against a parent for its layout params but not attached to it.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.post_dashboard, new FrameLayout(RuntimeEnvironment.getApplication()), false);
        // A holder made directly with a receiver name; `fill` binds one post to its views.
        PostViewHolder holder = new PostViewHolder(view, BaseEvent.ReceiverName.DashboardFragment);
        Post privatePost = new Post();
        privatePost.type = PostType.TEXT;
        privatePost.privacy = PrivacyType.PRIVATE;
        privatePost.summary = "Private notes";
        holder.fill(privatePost);
        // `INVISIBLE` hides the repost button but keeps its space.
        assertEquals(View.INVISIBLE, holder.repostBtn.getVisibility());

        // its content is not loaded yet
        Post publicPost = new Post();
        // The same holder is reused, as a recycled row would be. The public post has no summary,
        // so the old "Private notes" text must not remain.
        publicPost.type = PostType.TEXT;
        publicPost.privacy = PrivacyType.PUBLIC;
        publicPost.contentUrl = "posts/16/content";
        holder.fill(publicPost);
        assertEquals(View.VISIBLE, holder.repostBtn.getVisibility());
        assertEquals(View.VISIBLE, holder.repostCount.getVisibility());
        assertEquals("", holder.postSummary.getText().toString());
    }

    private ActivityController<PostListActivity> topic(String topicId) {
        // The topic id goes in as `MAIN_ENTITY_ID` and `REQUEST_TOPIC` selects the topic list.
        return open(PostListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra(FragmentHostActivity.MAIN_ENTITY_ID, topicId)
                .putExtra(FragmentHostActivity.REQUEST_ID, PostListFragment.REQUEST_TOPIC));
    }

    private <A extends FragmentActivity> ActivityController<A> open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that `close` destroys it.
        opened.add(controller);
        return controller;
    }

    private PostListFragment shown(FragmentActivity activity) {
        PostListFragment list = (PostListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for a non-empty adapter and a bound row 0, so callers can read row 0 straight
        // away.
        events.poll(() -> !list.getRecyclerViewAdapter().isEmpty() && list.mRecyclerView.findViewHolderForAdapterPosition(0) != null ? true : null);
        return list;
    }
}
