/*
 * Tests searching from `MainActivity`. On tab 2 the search field suggests titles, and the search
 * button pushes a `UISearchFragment` onto the tab's fragment stack. There, sort buttons and a
 * source filter change which post groups show. Tab 1 is a `NewSearchFragment` with options for
 * members, collections and posts, each a page of its view pager. `searchFor`, `answer` and `ids`
 * wrap those steps; `open`, `tab`, `until`, `tap`, `row`, `item`, `shows`, `shown` and `events`
 * come from `ScreenTesting`. Several tests sign in one or two members and reopen `MainActivity` to
 * act as each of them.
 */
package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.ScreenTesting;
import com.teltalia.android.presentation.TestDibaacheApplication;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.uievent.BottomResourceSelectedEvent;
import com.teltalia.android.presentation.uievent.SearchResponseEvent;
import com.teltalia.android.presentation.view.activity.CollectionListActivity;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.dialog.ChangeFriendCircleDialog;
import com.teltalia.android.presentation.view.dialog.FriendshipDialog;
import com.teltalia.android.presentation.view.dialog.bottom_dialog.ResourceFilterDialog;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.event.AnswerFriendRequestResponse;
import data.FriendRemovedEvent;
import data.FriendRequestSentEvent;
import data.event.BaseEvent;
import data.event.CollectionUpdatedEvent;
import data.event.UpdateRepostCollectionListEvent;
import data.model.Collection;
import data.model.FilterResource;
import data.model.FriendshipStatus;
import data.model.Member;
import data.model.Post;
import data.model.PostsWithTypes;
import data.model.PrivacyType;

import io.github.fragmentstack.FragmentStack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching posts inside a tab, and members, collections and posts on the search tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ScreenTesting {

    @Test
    public void postsSearchedInATabAreSortedFilteredAndOpened() {
        MainActivity main = open(MainActivity.class, new Intent());
        Fragment following = tab(main, 2);
        AutoCompleteTextView text = following.getView().findViewById(R.id.search_edit_text);
        text.requestFocus();
        text.setText("foot");
        // The suggestion list for "foot" narrows to a single title.
        until(() -> text.getAdapter().getCount() == 1);
        assertEquals("Football Today", text.getAdapter().getItem(0));

        text.setText("phone");
        tap(following.getView().findViewById(R.id.search_button));
        // The search fragment is the last one on the tab's own stack, not on the activity's.
        UISearchFragment search = (UISearchFragment) FragmentStack.of(following).getLastFragment();
        tap(search.getView().findViewById(R.id.newest));
        // The same three posts, reordered: newest gives 17, 1, 3 and most visited gives 1, 17, 3.
        until(() -> ids(search).equals(List.of(17L, 1L, 3L)));
        tap(search.getView().findViewById(R.id.most_visited));
        until(() -> ids(search).equals(List.of(1L, 17L, 3L)));

        // The first group shows its posts in an inner list. Its row 0 is post 1, which opens a
        // post page (request 12); its row 1 opens an address as the intent's data.
        RecyclerView big = row(search.mRecyclerView, 0).findViewById(R.id.inner_recyclerView);
        tap(row(big, 0));
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals("1", post.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(12, post.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
        tap(row(big, 1));
        assertEquals("https://shop.example.com/phones", shadowOf(main).getNextStartedActivity().getDataString());

        text.setText("derby");
        tap(following.getView().findViewById(R.id.search_button));
        // A new query replaces the results rather than adding to them: "derby" leaves only post 6.
        until(() -> ids(search).equals(List.of(6L)));

        text.setText("the");
        tap(following.getView().findViewById(R.id.search_button));
        // Waits until the unfiltered results for "the" are in: more than two ids, and not all of
        // them 10 or 11. Without this, the filtered result could not be told apart from an early
        // one.
        until(() -> ids(search).size() > 2 && !List.of(10L, 11L).containsAll(ids(search)));
        tap(following.getView().findViewById(R.id.filter_button));
        // The filter dialog is added beside the search fragment in the same manager.
        until(() -> search.getFragmentManager().getFragments().size() > 1);
        ResourceFilterDialog filter = shown(search.getFragmentManager(), ResourceFilterDialog.class);
        tap(row((RecyclerView) filter.getView().findViewById(R.id.resource_bottom_recycler_view), 2));
        // The third source narrows the results to posts 10, 11 and 12.
        until(() -> ids(search).equals(List.of(10L, 11L, 12L)));
    }

    @Test
    public void theSourceFilterOutlivesARotation() {
        // Built by hand because `recreate` needs its controller.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment following = tab(controller.get(), 2);
        ((AutoCompleteTextView) following.getView().findViewById(R.id.search_edit_text)).setText("the");
        tap(following.getView().findViewById(R.id.search_button));
        tap(following.getView().findViewById(R.id.filter_button));
        until(() -> following.getChildFragmentManager().getFragments().size() > 1);
        shown(following.getChildFragmentManager(), ResourceFilterDialog.class);

        // the list comes back with the screen, after a rotation, and a choice still names the tab
        controller.recreate();
        // After recreation the tab fragment is a new instance, found again at index 2, and the
        // dialog is restored inside its child manager.
        Fragment again = controller.get().getSupportFragmentManager().getFragments().get(2);
        ResourceFilterDialog filter = shown(again.getChildFragmentManager(), ResourceFilterDialog.class);
        RecyclerView resources = (RecyclerView) filter.getView().findViewById(R.id.resource_bottom_recycler_view);
        // Read before tapping so the event's id can be compared with it.
        long id = ((FilterResource) item(resources, 2)).id;
        tap(row(resources, 2));
        BottomResourceSelectedEvent chosen = events.await(BottomResourceSelectedEvent.class);
        assertEquals(id, chosen.resourceId);
        // The receiver name ties the choice to the tab it was made in, even after the rotation.
        assertEquals(BaseEvent.ReceiverName.MyFollowingCollectionsFragment, chosen.receiverName);
        // The test built this activity itself, so it also ends its lifecycle here.
        controller.pause().stop().destroy();
    }

    @Test
    public void aShortQueryIsRefusedAndFoundPostsMembersAndTheirCollectionsShow() {
        NewSearchFragment search = (NewSearchFragment) tab(open(MainActivity.class, new Intent()), 1);
        // Trimmed, " a " is a single character, which is too short to search.
        search.searchField.setText(" a ");
        tap(search.searchButton);
        assertEquals(search.getString(R.string.error_short_query), ShadowToast.getTextOfLatestToast());
        // Runs any posted work first, so `take` finding no `SearchResponseEvent` means no search
        // was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(events.take(SearchResponseEvent.class));

        // Option 2 is posts.
        RecyclerView posts = searchFor(search, 2, "phone");
        until(() -> shows(posts, 3));
        tap(row(posts, 0).findViewById(R.id.post_collection));
        Intent postsCollection = shadowOf(search.getActivity()).getNextStartedActivity();
        // Tapping a post's collection opens the collection's page under that collection's id.
        assertEquals(((Post) item(posts, 0)).collection.getId(), postsCollection.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));

        RecyclerView members = searchFor(search, 0, "news_desk");
        until(() -> shows(members, 1));
        tap(row(members, 0));
        Activity profile = openNext(search.getActivity());
        // Tapping a found member opens the member's page as a `CollectionListActivity`, listing
        // two collections.
        assertEquals(CollectionListActivity.class, profile.getClass());
        RecyclerView collections = profile.findViewById(R.id.recycler_view);
        until(() -> shows(collections, 2));
        tap(row(collections, 1));
        Intent page = shadowOf(profile).getNextStartedActivity();
        // A collection there opens its own page with request 9 and the collection's id.
        assertEquals(9, page.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
        assertEquals(((Collection) item(collections, 1)).getId(), page.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));
    }

    @Test
    public void aGuestIsToldToSignInAndAMemberFollowsAFoundCollection() {
        // No sign-in before opening, so both the friendship and follow buttons are refused.
        NewSearchFragment search = (NewSearchFragment) tab(open(MainActivity.class, new Intent()), 1);
        RecyclerView members = searchFor(search, 0, "mina");
        until(() -> shows(members, 1));
        tap(row(members, 0).findViewById(R.id.friendship_button));
        assertEquals(search.getString(R.string.error_guest_action), ShadowToast.getTextOfLatestToast());
        RecyclerView collections = searchFor(search, 1, "screen");
        until(() -> shows(collections, 1));
        // Clears the earlier toast, so the check below can only pass on a toast from the follow
        // button.
        ShadowToast.reset();
        tap(row(collections, 0).findViewById(R.id.follow_button));
        assertEquals(search.getString(R.string.error_guest_action), ShadowToast.getTextOfLatestToast());

        DibaacheNetServiceTest.signIn(events, null);
        // A fresh `MainActivity` after signing in, so the search runs as the member.
        NewSearchFragment signedIn = (NewSearchFragment) tab(open(MainActivity.class, new Intent()), 1);
        RecyclerView found = searchFor(signedIn, 1, "screen");
        until(() -> shows(found, 1));
        tap(row(found, 0).findViewById(R.id.follow_button));
        assertTrue(events.await(CollectionUpdatedEvent.class).collection.followedByMe);
        // Once followed, the button switches to the unfollow text.
        assertEquals(search.getString(R.string.unfollow), ((TextView) row(found, 0).findViewById(R.id.follow_button)).getText().toString());
    }

    @Test
    public void aFullPageOfFoundCollectionsIsFollowedByTheNextAtTheListsEnd() {
        Member me = DibaacheNetServiceTest.signIn(events, null);
        // 26 public collections is one more than the 25 the first page shows, so the 26th can only
        // arrive with the next page.
        for (int i = 0; i < 26; i++) {
            Collection shelf = new Collection();
            shelf.name = "Shelf " + i;
            shelf.privacy = PrivacyType.PUBLIC;
            DibaacheNetService.createCollection(String.valueOf(me.id), shelf, null);
            // Waits for each creation before making the next, so all 26 exist before the search.
            events.await(UpdateRepostCollectionListEvent.class);
        }
        NewSearchFragment search = (NewSearchFragment) tab(open(MainActivity.class, new Intent()), 1);
        RecyclerView found = searchFor(search, 1, "shelf");
        until(() -> shows(found, 25));
        // Asked again, the first page's bookmark is the same as the last query's.
        searchFor(search, 1, "Shelf");
        // The query differs only in case. It must still show one page of 25, and the next page
        // must still load after it.
        until(() -> shows(found, 25));
        // Scrolling to the last of the 25 rows brings the next page, giving 26.
        found.scrollToPosition(24);
        until(() -> shows(found, 26));
    }

    @Test
    public void aFriendRequestIsSentAcceptedAndTheFriendRemovedThroughTheDialogs() {
        Member asked = DibaacheNetServiceTest.signIn(events, "asked");
        // The screen opened next acts as the member signed in last, who sends the request.
        Member asking = DibaacheNetServiceTest.signIn(events, "asking");
        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView members = searchFor((NewSearchFragment) tab(main, 1), 0, asked.uniqueName);
        until(() -> shows(members, 1));
        answer(main, members, R.id.positive_button);
        events.await(FriendRequestSentEvent.class);
        // The positive button sent a request, and the row shows it as `Pending`.
        assertEquals(FriendshipStatus.Pending, ((Member) item(members, 0)).friendshipStatus);

        // Back as the asked member, signed in by mobile number; the positive button now accepts
        // the request.
        DibaacheNetServiceTest.signIn(events, asked.mobileNumber, null);
        main = open(MainActivity.class, new Intent());
        RecyclerView askingRow = searchFor((NewSearchFragment) tab(main, 1), 0, asking.uniqueName);
        until(() -> shows(askingRow, 1));
        answer(main, askingRow, R.id.positive_button);
        assertTrue(events.await(AnswerFriendRequestResponse.class).succeed);

        answer(main, askingRow, R.id.neutral_button);
        // The neutral button opens the circles dialog. Its first checkbox is the default circle,
        // checked for a new friend.
        View circles = shown(main.getSupportFragmentManager(), ChangeFriendCircleDialog.class).getView();
        CheckBox friends = (CheckBox) ((ViewGroup) circles.findViewById(R.id.circles_container)).getChildAt(0);
        assertTrue("the default circle", friends.isChecked());
        tap(friends);
        tap(circles.findViewById(R.id.positive_button));
        // Unchecking it and confirming empties `circle_ids` on the shown member at once.
        assertTrue(((Member) item(askingRow, 0)).circle_ids.isEmpty());
        TestDibaacheApplication.drain();
        // Kept so the wait below ends only on a member from the repeated search. An empty
        // `circle_ids` there shows the change was stored, not just shown.
        Member shown = (Member) item(askingRow, 0);
        searchFor((NewSearchFragment) tab(main, 1), 0, asking.uniqueName);
        until(() -> shows(askingRow, 1) && item(askingRow, 0) != shown);
        assertTrue(((Member) item(askingRow, 0)).circle_ids.isEmpty());

        // Now that they are friends, the positive button removes the friend, and the status
        // becomes `NotFriend`.
        answer(main, askingRow, R.id.positive_button);
        events.await(FriendRemovedEvent.class);
        assertEquals(FriendshipStatus.NotFriend, ((Member) item(askingRow, 0)).friendshipStatus);
    }

    /** Taps the member's friendship button and answers the dialog with that button. */
    private void answer(MainActivity main, RecyclerView members, int button) {
        // Always uses row 0, so callers first wait until the list shows the member.
        tap(row(members, 0).findViewById(R.id.friendship_button));
        tap(shown(main.getSupportFragmentManager(), FriendshipDialog.class).getView().findViewById(button));
    }

    /** Searches on the search tab's option (0 members, 1 collections, 2 posts) and gives its list. */
    private RecyclerView searchFor(NewSearchFragment search, int option, String query) {
        // The option is picked by tapping its child in `choiceView`, then the query is set and
        // searched. The returned list is the pager page at the same index.
        tap(search.choiceView.getChildAt(option));
        search.searchField.setText(query);
        tap(search.searchButton);
        return ((NewSearchFragment.SearchPagerAdapter) search.viewPager.getAdapter()).getItem(option);
    }

    /** The ids of the posts a search page shows, group by group. */
    private static List<Long> ids(UISearchFragment search) {
        List<Long> ids = new ArrayList<>();
        // Only `PostsWithTypes` groups count, and other items are skipped. The ids keep group
        // order, then post order within each group.
        for (Object group : ((DibaacheRecyclerViewAdapter<?, ?>) search.getRecyclerViewAdapter()).getItems())
            if (group instanceof PostsWithTypes)
                for (Post post : ((PostsWithTypes) group).posts)
                    ids.add(post.id);
        return ids;
    }
}
