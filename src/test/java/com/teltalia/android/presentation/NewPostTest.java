/*
 * Makes posts through the profile's create sheet, with a signed-in member and the local server
 * behind the app. Setup signs in, creates a public collection named "Reading" and waits for the
 * server to confirm it. Only then does it open MainActivity on its profile tab. webDialog clicks
 * from the profile through the sheet to the from-web dialog and enters the address. form waits
 * until the new-post form exists and its collection list is filled. send submits the form and
 * waits for both the new post and the dialog's dismissal. Each network result arrives on the bus,
 * so the tests wait on events or poll conditions through one Events listener.
 */
package com.teltalia.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.UpdateNewPostDialogEvent;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.dialog.NewPostDialog;
import com.teltalia.android.presentation.view.dialog.NewPostFromWebDialog;
import com.teltalia.android.presentation.view.dialog.NewPostFromWebSelectMediaDialog;
import com.teltalia.android.presentation.view.dialog.bottom_dialog.CreateInProfileBottomDialog;
import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.DibaacheNetServiceTest.Events;
import data.event.BaseEvent;
import data.event.UpdateRepostCollectionListEvent;
import data.model.Collection;
import data.model.Member;
import data.model.Post;
import data.model.PostType;
import data.model.PrivacyType;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A post made from the profile's create sheet: from a web page's text, or from a picture chosen on
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPostTest {

    /**
     * await blocks until an event of the given class arrives. poll is given a supplier that
     * returns null until its condition holds, and it returns the first non-null value.
     */
    private final Events events = new Events();
    private Member me;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by webDialog so a test can later wait until the sheet has been dismissed too.
     */
    private DialogFragment sheet;

    @Before
    public void openProfile() {
        // Registered before sign-in so the events from signing in and from creating the collection
        // are not missed.
        BusProvider.getBus().register(events);
        me = DibaacheNetServiceTest.signIn(events, "poster");
        Collection mine = new Collection();
        mine.name = "Reading";
        mine.privacy = PrivacyType.PUBLIC;
        DibaacheNetService.createCollection(me.getId(), mine, null);
        // Waits until the collection exists before the profile opens, so the form can list it.
        events.await(UpdateRepostCollectionListEvent.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
    }

    @After
    public void close() {
        // Moves the activity through the rest of its lifecycle so it does not stay alive after the
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPostIsMadeFromTheTextOfAWebPage() {
        // A page on the local server whose title and tags the form is expected to be filled from.
        String page = LocalServer.start().url() + "app/web/posts/13";
        DialogFragment web = webDialog(page);
        // The default option makes a text post from the page.
        web.getView().findViewById(R.id.new_web_site_post_next_btn).performClick();

        Fragment form = form();
        // Name and tags come from the fetched page, not from anything typed in.
        assertEquals("Probe reaches Jupiter", text(form, R.id.new_post_name));
        assertEquals("Science, Space Notes", text(form, R.id.new_post_tags));
        Post made = send(form);

        assertEquals("Probe reaches Jupiter", made.name);
        assertEquals(PostType.TEXT, made.type);
        assertEquals(page, made.originalWebpage);
        assertEquals("Reading", made.collection.name);
        assertEquals(me.id, made.author.id);
        assertNotNull(made.contentUrl);
        // Ends only after both the from-web dialog and the sheet are gone. web is returned just as
        // a non-null marker.
        events.poll(() -> web.isAdded() || sheet.isAdded() ? null : web);
    }

    @Test
    public void aPictureChosenOnAWebPageMakesAnImagePost() {
        DialogFragment web = webDialog(LocalServer.start().url() + "app/web/posts/13");
        ((ViewGroup) web.getView().findViewById(R.id.new_web_site_post_options)).getChildAt(1).performClick();
        // The option at index 1 was chosen just before this, so next leads to the picture picker.
        web.getView().findViewById(R.id.new_web_site_post_next_btn).performClick();

        DialogFragment media = ProfileTest.shown(main, NewPostFromWebSelectMediaDialog.class);
        RecyclerView images = (RecyclerView) media.getView().findViewById(R.id.recycler_view);
        // Waits until the page's single picture has loaded into the picker.
        events.poll(() -> images.getAdapter().getItemCount() == 1 ? images : null);
        // RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        images.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 480, 800);
        images.getChildAt(0).performClick();

        Fragment form = form();
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.new_post_image).getVisibility());
        Post made = send(form);

        assertEquals(PostType.IMAGE, made.type);
        // The stored image is named after the new post, so an id of 7 gives a URL ending in
        // "/post-7".
        assertTrue(made.imageUrls.origin.url.endsWith("/post-" + made.id));
        events.poll(() -> media.isAdded() || web.isAdded() ? null : media);
    }

    @Test
    public void anAddressWithoutASchemeReachesTheMediaDialogAsHttp() {
        // No scheme is given, so the dialog has to add one before passing the address on.
        DialogFragment web = webDialog("localhost/app/web/posts/13");
        ((ViewGroup) web.getView().findViewById(R.id.new_web_site_post_options)).getChildAt(1).performClick();
        web.getView().findViewById(R.id.new_web_site_post_next_btn).performClick();

        DialogFragment media = ProfileTest.shown(main, NewPostFromWebSelectMediaDialog.class);
        assertEquals("http://localhost/app/web/posts/13", media.getArguments().getString("url"));
    }

    /**
     * Opens the from-web dialog from the profile through the create sheet and types in the
     * address. The text is only entered, never submitted.
     */
    private DialogFragment webDialog(String address) {
        Fragment profile = main.getSupportFragmentManager().findFragmentByTag(BaseEvent.ReceiverName.MyProfileFragment.name());
        profile.getView().findViewById(R.id.create_new_content).performClick();
        sheet = ProfileTest.shown(main, CreateInProfileBottomDialog.class);
        sheet.getView().findViewById(R.id.create_post_from_web).performClick();
        DialogFragment web = ProfileTest.shown(main, NewPostFromWebDialog.class);
        ((EditText) web.getView().findViewById(R.id.url_field)).setText(address);
        return web;
    }

    /** The new-post form, once my collections are in its list. */
    private Fragment form() {
        DialogFragment dialog = ProfileTest.shown(main, NewPostDialog.class);
        // The form is a child fragment added after the dialog shows, so the lookup is retried
        // until it returns it.
        Fragment form = events.poll(() -> dialog.getChildFragmentManager().findFragmentById(R.id.new_post_container));
        Spinner collections = (Spinner) form.getView().findViewById(R.id.new_post_collection);
        // A count of one means the spinner holds the "Reading" collection made in setup.
        events.poll(() -> collections.getCount() == 1 ? collections : null);
        return form;
    }

    private Post send(Fragment form) {
        form.getView().findViewById(R.id.send_post_button).performClick();
        // The event's model holds the created post as the server returned it.
        Post made = (Post) events.await(UpdateNewPostDialogEvent.class).model;
        // The parent dialog is captured first so the wait below can tell when it has been removed.
        Fragment dialog = form.getParentFragment();
        events.poll(() -> dialog.isAdded() ? null : dialog);
        return made;
    }

    /**
     * Reads an EditText's current text from the form by its view id.
     */
    private static String text(Fragment form, int field) {
        return ((EditText) form.getView().findViewById(field)).getText().toString();
    }
}
