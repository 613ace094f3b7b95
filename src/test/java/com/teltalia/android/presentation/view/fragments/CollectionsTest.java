/*
 * Exercises collection screens end to end against the test server through ScreenTesting helpers
 * and the events queue from DibaacheNetServiceTest. Each test signs in or marks the user as a
 * guest, then opens a MainActivity tab or a PostListActivity built by collectionPage, taps through
 * it, and waits with until for asynchronous results. Server state is read back in one of two ways:
 * a direct DibaacheNetService call followed by an await on events, or opening the screen again in
 * a new activity. The last test binds a FollowingCollectionViewHolder directly, without any
 * server.
 */
package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.ScreenTesting;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.view.dialog.DeletePostDialog;
import com.teltalia.android.presentation.view.dialog.NewCollectionDialog;
import com.teltalia.android.presentation.view.dialog.bottom_dialog.CreateInProfileBottomDialog;
import com.teltalia.android.presentation.viewholder.FollowingCollectionViewHolder;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.event.PostsReceivedEvent;
import data.event.UpdateAfterNewCollectionEvent;
import data.model.Collection;
import data.model.Image;
import data.model.ImageUrls;
import data.model.Member;
import data.model.Post;
import manager.DataRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Followed and suggested collections, a collection's page, and a new collection.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends ScreenTesting {

    @Test
    public void aSuggestionFollowedOnTheFollowingTabIsListedOnlineAndOffline() {
        // The member starts out following nothing, so the followed list must be empty once
        // suggestions have loaded.
        DibaacheNetServiceTest.signIn(events, null);
        MyFollowingCollectionsFragment following = followingTab();
        until(() -> count(following.suggestionRecyclerView) > 0);
        assertEquals(0, count(following.recyclerView));
        Collection suggested = (Collection) item(following.suggestionRecyclerView, 0);

        // Tapping a suggestion's add button moves it at once: it becomes the followed list's first
        // item and leaves the suggestion adapter, both checked without waiting.
        tap(row(following.suggestionRecyclerView, 0).findViewById(R.id.add_item));
        assertEquals(suggested, item(following.recyclerView, 0));
        assertFalse(((DibaacheRecyclerViewAdapter<?, ?>) following.suggestionRecyclerView.getAdapter()).getItems().contains(suggested));

        // A second MainActivity loads the followed list anew, and it is compared by id rather than
        // by object, which shows the follow was stored on the server.
        MyFollowingCollectionsFragment again = followingTab();
        until(() -> shows(again.recyclerView, 1));
        assertEquals(suggested.id, ((Collection) item(again.recyclerView, 0)).id);

        // Without an active network, the third tab can only list the collection from data kept by
        // an earlier load.
        shadowOf((ConnectivityManager) DibaacheApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MyFollowingCollectionsFragment offline = followingTab();
        until(() -> shows(offline.recyclerView, 1));
        assertEquals(suggested.name, ((Collection) item(offline.recyclerView, 0)).name);
    }

    @Test
    public void aFollowedCollectionsPageShowsItsPostsAndUnfollowsIt() {
        DibaacheNetServiceTest.signIn(events, null);
        // Follows collection "3" through the net service before the tab opens, so the list starts
        // with one entry and no suggestion is involved.
        DibaacheNetService.followCollection("3");
        MyFollowingCollectionsFragment following = followingTab();
        until(() -> shows(following.recyclerView, 1));

        tap(row(following.recyclerView, 0));
        Activity page = openNext(following.getActivity());
        // The row opens a page with request id 9, the same id that collectionPage puts in its
        // intents.
        assertEquals(9, page.getIntent().getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
        RecyclerView posts = page.findViewById(R.id.recycler_view);
        until(() -> shows(posts, 3));
        // the collection and its posts are two requests, answered in either order
        TextView name = page.findViewById(R.id.collection_name);
        // The name is waited for on its own, because the posts showing does not mean the
        // collection's request has been answered.
        until(() -> name.getText().length() > 0);
        assertEquals("Screen", name.getText().toString());
        // On a collection the member does not own, the remove button of each post stays hidden,
        // unlike the author's page in the delete test.
        assertEquals(View.GONE, row(posts, 0).findViewById(R.id.remove_my_post).getVisibility());

        Button follow = page.findViewById(R.id.follow_button);
        // A followed collection's button offers unfollow; each tap flips the label, and since the
        // flip is asynchronous each is waited for with until.
        assertEquals(page.getString(R.string.unfollow), follow.getText().toString());
        tap(follow);
        until(() -> follow.getText().toString().equals(page.getString(R.string.follow)));
        tap(follow);
        until(() -> follow.getText().toString().equals(page.getString(R.string.unfollow)));
    }

    @Test
    public void theAuthorDeletesAPostFromItsCollectionAfterConfirming() {
        // Signs in with this phone number so the member is the author of collection "5"'s post;
        // the assertion guards that assumption about the seed data.
        Member author = DibaacheNetServiceTest.signIn(events, "9121000001", null);
        assertEquals("the seed's author of the private post 15", 1, author.id);
        PostListActivity page = open(PostListActivity.class, collectionPage("5"));
        RecyclerView posts = page.findViewById(R.id.recycler_view);
        until(() -> shows(posts, 1));
        // On a collection of one's own, the follow button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.follow_button).getVisibility());

        Button delete = row(posts, 0).findViewById(R.id.remove_my_post);
        assertEquals("Delete", delete.getText().toString());
        tap(delete);
        // The Delete tap only shows DeletePostDialog; its positive button performs the delete,
        // after which the list empties.
        tap(shown(page.getSupportFragmentManager(), DeletePostDialog.class).getView().findViewById(R.id.positive_button));
        until(() -> shows(posts, 0));

        while (events.take(PostsReceivedEvent.class) != null) ;
        // The loop above drains queued PostsReceivedEvents so that the await below sees only the
        // answer to this fresh request, which shows collection "5" is empty on the server too.
        DibaacheNetService.getCollectionPosts("5", null);
        assertTrue(events.await(PostsReceivedEvent.class).posts.isEmpty());
    }

    @Test
    public void aGuestIsToldToSignInToFollowACollection() {
        DataRepository.setUserAsAnonymous(true);
        PostListActivity page = open(PostListActivity.class, collectionPage("3"));
        until(() -> page.findViewById(R.id.follow_button).getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.follow_button));
        // As a guest, tapping follow follows nothing and shows the guest error toast instead.
        assertEquals(page.getString(R.string.error_guest_action), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectionIsCreatedWithACoverFromTheGallery() throws Exception {
        DibaacheNetServiceTest.signIn(events, null);
        MainActivity main = open(MainActivity.class, new Intent());
        // Tab index 4 holds the profile; its create button opens a bottom sheet, and the sheet's
        // create_collection entry opens NewCollectionDialog, both on the profile's fragment
        // manager.
        MyProfileFragment profile = (MyProfileFragment) tab(main, 4);
        tap(profile.getView().findViewById(R.id.create_new_content));
        CreateInProfileBottomDialog sheet = shown(profile.getFragmentManager(), CreateInProfileBottomDialog.class);
        tap(sheet.getView().findViewById(R.id.create_collection));
        NewCollectionDialog create = shown(profile.getFragmentManager(), NewCollectionDialog.class);
        View dialog = create.getView();
        ((TextView) dialog.findViewById(R.id.channel_name_input)).setText("Trips");

        // A 200 by 150 bitmap is compressed to PNG bytes, and the content resolver serves those
        // bytes for the gallery Uri, so reading the picked image yields a picture that decodes.
        Bitmap picked = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        tap(dialog.findViewById(R.id.pick_from_gallery));
        // The gallery tap starts an ACTION_PICK activity for a result; receiveResult hands the
        // registered Uri back to MainActivity as the chosen image.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        tap(dialog.findViewById(R.id.positive_button));
        // Confirming the dialog creates the collection, and the UpdateAfterNewCollectionEvent's
        // model is the created Collection whose name and cover are checked.
        Collection created = (Collection) events.await(UpdateAfterNewCollectionEvent.class).model;
        assertEquals("Trips", created.name);
        // Both the dialog and the sheet must be dismissed, and the new collection listed in the
        // profile's private list.
        until(() -> !create.isAdded() && !sheet.isAdded() && shows(profile.privateRecyclerView, 1));
        assertEquals("Trips", ((Collection) item(profile.privateRecyclerView, 0)).name);
        // The cover is fetched from the URL the server returned, and it is served as image/jpeg
        // although a PNG was picked.
        HttpURLConnection cover = (HttpURLConnection) new URL(created.imageUrls.origin.url).openConnection();
        assertEquals("image/jpeg", cover.getContentType());
    }

    @Test
    public void aCollectionsPageLeavesAdsOutAndKeepsInStepWithFavesOnThePostPagesOpenedFromIt() {
        DibaacheNetServiceTest.signIn(events, null);
        PostListActivity gadgets = open(PostListActivity.class, collectionPage("1"));
        RecyclerView posts = gadgets.findViewById(R.id.recycler_view);
        until(() -> shows(posts, 5));
        // Collection "1"'s page lists five posts, with post 1 at position 1.
        assertEquals(1L, ((Post) item(posts, 1)).id);

        // Opens post 1's page; own is its detail view, whose title is waited for before fave is
        // tapped.
        tap(row(posts, 1));
        Activity first = openNext(gadgets);
        View own = first.findViewById(R.id.post_detail);
        until(() -> ((TextView) own.findViewById(R.id.post_title)).length() > 0);
        tap(own.findViewById(R.id.fave_icon));
        // Faving on the post page must update the same post in the collection page's list, which
        // stays open beneath it.
        until(() -> ((Post) item(posts, 1)).favedByMe);
        // The post's collection link leads back to collection "1" with request id 9.
        tap(own.findViewById(R.id.post_collection));
        Intent collection = shadowOf(first).getNextStartedActivity();
        assertEquals(9, collection.getIntExtra(FragmentHostActivity.REQUEST_ID, 0));
        assertEquals("1", collection.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));

        // The post page's recycler view lists six related posts; the third opens a second post
        // page, whose fourth related row is post 1 again.
        RecyclerView related = first.findViewById(R.id.recycler_view);
        until(() -> shows(related, 6));
        tap(row(related, 2));
        Activity second = openNext(first);
        RecyclerView secondRelated = second.findViewById(R.id.recycler_view);
        until(() -> shows(secondRelated, 4));
        assertEquals(1L, ((Post) item(secondRelated, 3)).id);
        tap(row(secondRelated, 3).findViewById(R.id.fave_icon));
        // Faving post 1 from the second page's related list must reach the first post page, whose
        // like counter is read from own.
        until(() -> "2 likes".equals(((TextView) own.findViewById(R.id.fave_num)).getText().toString()));
    }

    @Test
    public void aFollowedCollectionsTileShowsItsCoverInTheBigSlotAndNotItsFourthPost() {
        Context context = DibaacheApplication.getAppContext();
        // Inflates the tile with a parent for its layout params but does not attach it.
        View tile = LayoutInflater.from(context).inflate(R.layout.collection_my_following_item, new FrameLayout(context), false);
        Collection collection = new Collection();
        collection.name = "Trips";
        collection.imageUrls = new ImageUrls();
        collection.imageUrls.origin = new Image();
        collection.imageUrls.origin.url = "http://127.0.0.1:8088/app/images/collection-9";
        collection.title4 = "A post without a picture";
        // The collection has a cover URL and only a fourth title, so fill must show the image in
        // the big slot, hide the big slot's text, and put that title as text in the fourth small
        // slot.
        new FollowingCollectionViewHolder(tile).fill(collection);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.big_image).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.big_image_text_view).getVisibility());
        assertEquals("A post without a picture", ((TextView) tile.findViewById(R.id.small_image_4_text_view)).getText().toString());
    }

    /**
     * Opens a new MainActivity on every call and returns its tab at index 2, so each call gives a
     * fragment that loads from scratch.
     */
    private MyFollowingCollectionsFragment followingTab() {
        return (MyFollowingCollectionsFragment) tab(open(MainActivity.class, new Intent()), 2);
    }

    /**
     * Builds the intent for a collection's page: PostListActivity with the collection id as the
     * main entity and request id 9.
     */
    private static Intent collectionPage(String id) {
        return new Intent(DibaacheApplication.getAppContext(), PostListActivity.class)
                .putExtra(FragmentHostActivity.MAIN_ENTITY_ID, id).putExtra(FragmentHostActivity.REQUEST_ID, 9);
    }
}
