/*
 * Drives a post's page in Robolectric. `open` takes the intent that `PageChanger.goToPost` records
 * on a throwaway activity and starts `PostListActivity` from it. The tests then wait on the list
 * and detail views with `events.poll`, read texts, and check which activity each tap or click
 * starts. `controller` holds the one page a test opened, and `close` tears it down. `next`, `tap`
 * and `text` are static and package-visible so `PostListTest` can import them.
 */
package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.activity.CollectionListActivity;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.HelpActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.view.activity.SignUpLoginActivity;
import com.teltalia.android.utils.DibaachePreferences;

import data.DibaacheNetServiceTest;
import data.model.Comment;
import data.model.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A post's page (request 12): the post, its content, its comments and the posts related to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own `Events` and
     * nothing carries over between tests.
     */
    private final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    /**
     * Set only by `open`. A test that never calls `open` would make `close` throw a
     * `NullPointerException` on a null controller.
     */
    private ActivityController<PostListActivity> controller;

    @After
    public void close() {
        // Runs the lifecycle in Android's order for the last page opened; `open` replaces
        // `controller` each time it is called.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPostsPageShowsItsContentCommentsAndRelatedPostsThatOpenTheirPages() {
        PostListActivity page = open(1);
        PostAndRelatedPostFragment fragment = (PostAndRelatedPostFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.mRecyclerView;
        // The lambda gives null to keep waiting and true to stop. It waits for six items and for a
        // bound holder at position 2, so the reads of rows 0 and 2 below have something to read.
        events.poll(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(2) != null ? true : null);
        assertEquals("A folding phone that lasts two days", text(page.findViewById(R.id.post_detail), R.id.post_title));
        assertEquals("2 likes", text(page.findViewById(R.id.post_detail), R.id.fave_num));
        // The full content arrives apart from the title, so its text is polled until it is
        // non-empty; `trim` drops any whitespace around it.
        assertEquals("The folding phone ran for two days in our tests.",
                events.poll(() -> text(page.findViewById(R.id.post_full_content)).isEmpty() ? null : text(page.findViewById(R.id.post_full_content))).trim());

        // The adapter mixes item types: position 0 is a `Comment` and position 2 is a related
        // `Post`, so each cast only holds for its position.
        assertEquals("Two days is more than my phone lasts.", ((Comment) fragment.getRecyclerViewAdapter().getItem(0)).content);
        assertEquals("reza", text(row(list, 0), R.id.title));
        assertEquals(5L, ((Post) fragment.getRecyclerViewAdapter().getItem(2)).id);
        assertEquals("Tablet for students", text(row(list, 2), R.id.post_title));

        // `tap` rather than `performClick`: the work this click posts has to run before the list
        // takes the click on the related post row.
        tap(row(list, 0).findViewById(R.id.image));
        Intent commenter = next(page, CollectionListActivity.class);
        assertEquals("2", commenter.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));

        row(list, 2).performClick();
        Intent related = next(page, PostListActivity.class);
        assertEquals("5", related.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));
        // A related post opens the same kind of page as this one, with request 12 and its own id,
        // 5, as a string.
        assertEquals(12, related.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
    }

    @Test
    public void backTakesAGuestToTheHelpPagesUntilSeenThenToTheLogin() {
        // No sign-in and help not yet seen, so back finishes the page and starts `HelpActivity`.
        PostListActivity page = open(13);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        next(page, HelpActivity.class);

        // Destroys the first page before `open` overwrites `controller`; the `@After` call only
        // reaches the page opened last.
        close();
        // With help marked as seen, the same back press leads to `SignUpLoginActivity` instead.
        DibaachePreferences.setSeenHelp(true);
        page = open(13);
        page.onBackPressed();
        next(page, SignUpLoginActivity.class);
    }

    private PostListActivity open(long postId) {
        // A bare activity to launch from, so the test uses the exact intent the app builds for a
        // post. Only the post's id is set.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Post post = new Post();
        post.id = postId;
        PageChanger.goToPost(from, post);
        // `getNextStartedActivity` hands back the recorded intent; `setup` takes the page to
        // resumed and visible.
        controller = Robolectric.buildActivity(PostListActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * A row's view, once laid out: an answer that comes in later makes the list lay out again, and
     * comments that come in after the related posts go in above the rows shown.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder is looked up again on every poll, because a later layout can bind a different
        // holder at the same position.
        return events.poll(() -> list.findViewHolderForAdapterPosition(position) == null ? null
                : list.findViewHolderForAdapterPosition(position).itemView);
    }

    static Intent next(Activity from, Class<? extends Activity> target) {
        // Takes the next started intent off the shadow's queue. If nothing was started it is null,
        // and the next line throws a `NullPointerException`.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A click, then what it posted on the main thread: the bound click listeners take clicks again
     * only once that ran.
     */
    static void tap(View view) {
        view.performClick();
        // Runs every task that is already posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View parent, int id) {
        // Throws a `NullPointerException` if no view under `parent` has that id.
        return text(parent.findViewById(id));
    }

    static String text(View view) {
        // The cast throws if the view is not a `TextView`.
        return ((TextView) view).getText().toString();
    }
}
