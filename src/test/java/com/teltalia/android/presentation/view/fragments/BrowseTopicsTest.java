/*
 * Drives the main screen's browse tab under Robolectric with helpers inherited from ScreenTesting,
 * such as open, tab, tap, row, shows, until and openNext. The first test opens a topic, which
 * pushes its post list onto the tab's own FragmentStack. It then pops that list with the title's
 * back button, rebuilds the tab's view to check that search suggestions still arrive, and cuts the
 * network to check that the topic list still shows. The second test starts Explore in its own
 * activity and checks the order of its posts, what its row taps start, and its paging.
 */
package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.ScreenTesting;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;

import data.model.Post;

import io.github.fragmentstack.FragmentStack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseTopicsTest extends ScreenTesting {

    @Test
    public void aTopicsPostsGoOnTheTabsStackAndTheTopicsAreKeptForOffline() {
        // Tab index 3 of a newly opened MainActivity must hold a BrowseTopicListFragment, or the
        // cast fails the test.
        BrowseTopicListFragment browse = (BrowseTopicListFragment) tab(open(MainActivity.class, new Intent()), 3);
        View view = browse.getView();
        // Topics load asynchronously, so until polls until four topic rows are bound.
        until(() -> shows(browse.mRecyclerView, 4));

        // Tapping the second row pushes that topic's PostListFragment onto the tab's stack instead
        // of starting an activity, so the stack's last fragment is the page checked next.
        tap(row(browse.mRecyclerView, 1));
        Fragment page = FragmentStack.of(browse).getLastFragment();
        assertTrue(page instanceof PostListFragment);
        assertEquals("2", page.getArguments().getString(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(14, page.getArguments().getInt(FragmentHostActivity.REQUEST_ID));
        // While a topic is open, the title bar shows its name and the search layout is gone; the
        // back tap below must undo both changes and hide the in-topic container.
        assertEquals("Sport", ((TextView) view.findViewById(R.id.topic_title_text_view)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.search_layout).getVisibility());

        tap(view.findViewById(R.id.topic_title_back));
        assertFalse(FragmentStack.of(browse).hasPage());
        assertEquals(View.GONE, view.findViewById(R.id.browse_in_topic_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.topic_title_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.search_layout).getVisibility());

        // The tab's view made again keeps suggesting.
        browse.getFragmentManager().beginTransaction().detach(browse).commitNow();
        // Detach and then attach with commitNow rebuild the view synchronously, so getView() below
        // returns the new view and its new AutoCompleteTextView, not the one held in view.
        browse.getFragmentManager().beginTransaction().attach(browse).commitNow();
        AutoCompleteTextView text = browse.getView().findViewById(R.id.search_edit_text);
        text.requestFocus();
        text.setText("foot");
        // Waits until the text view's adapter holds exactly one suggestion for the prefix typed.
        until(() -> text.getAdapter().getCount() == 1);

        // With no active network info the app sees no connection, so the second MainActivity can
        // only list the four topics from what the first visit kept.
        shadowOf((ConnectivityManager) DibaacheApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        BrowseTopicListFragment offline = (BrowseTopicListFragment) tab(open(MainActivity.class, new Intent()), 3);
        until(() -> shows(offline.mRecyclerView, 4));
    }

    @Test
    public void exploreOpensFromTheTabAndListsTheMostVisitedPostsAPageAtATime() {
        // With checkActivities on, starting an activity whose intent does not resolve throws, so
        // the Explore start below must name a declared activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BrowseTopicListFragment browse = (BrowseTopicListFragment) tab(open(MainActivity.class, new Intent()), 3);
        tap(browse.getView().findViewById(R.id.explore));
        // openNext is given the browse tab's activity and returns the activity that it started,
        // here the Explore host.
        FragmentActivity explore = (FragmentActivity) openNext(browse.getActivity());
        // Explore is started with request id 13, while the topic page in the other test carried
        // 14.
        assertEquals(13, explore.getIntent().getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
        PostListFragment list = (PostListFragment) explore.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> shows(list.mRecyclerView, 10));
        // Ten a page, each of the page's lists in turn: web big, web small, telegram.
        assertEquals(List.of(10L, 13L, 1L, 4L, 8L, 14L, 11L, 2L, 6L, 7L), ids(list));
        // Row 0 is post 10, the first id in the list above.
        assertEquals("Festival winners", ((TextView) row(list.mRecyclerView, 0).findViewById(R.id.post_title)).getText().toString());

        // The collection label inside the row and the row itself start different pages, collection
        // "3" with request id 9 and post "10" with request id 12; getNextStartedActivity consumes
        // each intent, so each is read right after its tap.
        tap(row(list.mRecyclerView, 0).findViewById(R.id.post_collection));
        Intent collection = shadowOf(explore).getNextStartedActivity();
        assertEquals("3", collection.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(9, collection.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
        tap(row(list.mRecyclerView, 0));
        Intent post = shadowOf(explore).getNextStartedActivity();
        assertEquals("10", post.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(12, post.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));

        // Scrolling to the last of the ten rows asks for the next page, whose posts are appended,
        // so positions 10 to 14 hold the new five.
        list.mRecyclerView.scrollToPosition(9);
        until(() -> shows(list.mRecyclerView, 15));
        assertEquals(List.of(9L, 3L, 5L, 16L, 12L), ids(list).subList(10, 15));
    }

    /**
     * Returns the ids of the adapter's items in adapter order; each item must be a Post or the
     * cast throws.
     */
    private static List<Long> ids(PostListFragment list) {
        List<Long> ids = new ArrayList<>();
        for (Object post : list.getRecyclerViewAdapter().getItems())
            ids.add(((Post) post).id);
        return ids;
    }
}
