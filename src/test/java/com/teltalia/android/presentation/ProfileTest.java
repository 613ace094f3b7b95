/*
 * Drives the own-profile screen against the server the tests sign in to. The profile tab shows the
 * member's name and private collections. A picture picked from the gallery goes through the crop
 * screen and is uploaded, and the profile image then opens in full. A second test checks that the
 * crop screen refuses a picture that is too small or can no longer be read. Server answers arrive
 * as bus events collected by events, which is registered before each test; the tests wait on them
 * with await, poll and take. The activity opened through open is torn down after each test, and
 * activities built directly are torn down by the test itself.
 */
package com.teltalia.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.CropImageActivity;
import com.teltalia.android.presentation.view.activity.FullImageActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.dialog.SelectImageDialog;
import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.DibaacheNetServiceTest.Events;
import data.event.BaseEvent;
import data.event.MemberReceivedEvent;
import data.event.ProfileSettingReceivedEvent;
import data.event.UpdateRepostCollectionListEvent;
import data.model.Collection;
import data.model.Member;
import data.model.PrivacyType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * My profile: my info and private collections, a new picture cropped and sent, the picture in full.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Holds what the app bus posts, so the tests can await an event type or poll until a condition
     * holds.
     */
    private final Events events = new Events();
    /**
     * Only the latest activity opened through open is kept. This is why the second test calls
     * close before it opens another one.
     */
    private ActivityController<?> opened;

    @Before
    public void listen() {
        BusProvider.getBus().register(events);
    }

    @After
    public void close() {
        // Null when the test opened nothing through open.
        if (opened != null)
            opened.pause().stop().destroy();
    }

    @Test
    public void profileShowsMeAndMyPrivateCollectionsAndTakesACroppedPicture() throws IOException {
        // The private collection's creation must be confirmed by its event before the main screen
        // opens, so the profile loads it with the member's other data.
        Member me = DibaacheNetServiceTest.signIn(events, "profile");
        Collection drafts = new Collection();
        drafts.name = "Drafts";
        drafts.privacy = PrivacyType.PRIVATE;
        DibaacheNetService.createCollection(me.getId(), drafts, null);
        events.await(UpdateRepostCollectionListEvent.class);

        MainActivity main = open(MainActivity.class, null);
        Fragment profile = profileTab(main);
        TextView title = (TextView) profile.getView().findViewById(R.id.title);
        // The name and the list fill in from server answers, so each is polled until it shows: the
        // member's unique name, and exactly one private collection, the one just made.
        events.poll(() -> me.uniqueName.equals(title.getText().toString()) ? title : null);
        RecyclerView privateList = (RecyclerView) profile.getView().findViewById(R.id.my_private_collections_recycler_view);
        events.poll(() -> privateList.getAdapter().getItemCount() == 1 ? privateList : null);

        // The picked picture is a content URI served from memory. Each time it is opened, the
        // resolver's shadow hands out a fresh stream of a 400 by 300 PNG.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = png(400, 300);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        // Tapping the image shows SelectImageDialog. Its gallery option must start an ACTION_PICK
        // for a result, which is answered with the picked URI as if the user had chosen it.
        profile.getView().findViewById(R.id.image).performClick();
        selectImageDialog(main).getView().findViewById(R.id.select_image_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // The pick result leads straight to the crop screen, which receives the URI as a string
        // under the image address key.
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(picked.toString(), crop.getStringExtra("image address"));
        ActivityController<CropImageActivity> cropping = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        // The crop screen finishes once it has cropped. Its controller is torn down here because
        // it was not opened through open.
        cropping.get().findViewById(R.id.crop_button).performClick();
        events.poll(() -> cropping.get().isFinishing() ? cropping : null);
        cropping.pause().stop().destroy();

        // The server's profile gives the uploaded picture's URL. The image read back from it must
        // be square at 300 by 300, the shorter side of the 400 by 300 source.
        DibaacheNetService.getProfileSettings();
        String pictureUrl = events.await(ProfileSettingReceivedEvent.class).member.imageUrls.origin.url;
        BufferedImage uploaded = ImageIO.read(new URL(pictureUrl));
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());

        // MemberReceivedEvents that arrived earlier may still carry the old picture. Events are
        // taken until one has the new URL, so the full view is opened only after that member has
        // arrived.
        events.poll(() -> {
            MemberReceivedEvent refreshed = events.take(MemberReceivedEvent.class);
            return refreshed != null && pictureUrl.equals(refreshed.member.imageUrls.origin.url) ? refreshed : null;
        });
        // This time the dialog's show option must open FullImageActivity with the uploaded
        // picture's URL.
        profile.getView().findViewById(R.id.image).performClick();
        selectImageDialog(main).getView().findViewById(R.id.show_profile_image).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(pictureUrl, full.getStringExtra("image url"));
    }

    @Test
    public void aPictureTooSmallToUseIsNotSent() throws IOException {
        Member me = DibaacheNetServiceTest.signIn(events, null);
        File small = File.createTempFile("small", ".png");
        // A 120 by 80 image is written to a temporary file. Its plain path, not a content URI, is
        // handed to the crop screen.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", small);

        CropImageActivity cropping = open(CropImageActivity.class,
                new Intent().putExtra("image address", small.getPath()));
        cropping.findViewById(R.id.crop_button).performClick();

        // The screen shows the small-image toast and stays open. The server's picture URL must
        // still end with /member- and the member's id.
        assertEquals(cropping.getString(R.string.error_small_image), ShadowToast.getTextOfLatestToast());
        assertFalse(cropping.isFinishing());
        DibaacheNetService.getProfileSettings();
        String pictureUrl = events.await(ProfileSettingReceivedEvent.class).member.imageUrls.origin.url;
        assertTrue(pictureUrl.endsWith("/member-" + me.id));

        // a picked picture that can no longer be opened
        close();
        ShadowToast.reset();
        // No stream was registered for this content URI, so it cannot be opened. The expected
        // result is the same small-image toast.
        CropImageActivity gone = open(CropImageActivity.class,
                new Intent().putExtra("image address", "content://com.teltalia.android.fileprovider/pictures/gone.jpg"));
        gone.findViewById(R.id.crop_button).performClick();
        assertEquals(gone.getString(R.string.error_small_image), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Selects the tab at index 4 and finds the profile fragment by the tag named after
     * MyProfileFragment in BaseEvent.ReceiverName.
     */
    private Fragment profileTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        return main.getSupportFragmentManager().findFragmentByTag(BaseEvent.ReceiverName.MyProfileFragment.name());
    }

    static DialogFragment selectImageDialog(FragmentActivity activity) {
        return shown(activity, SelectImageDialog.class);
    }

    /** The dialog of that type that the activity shows, once it is shown. */
    static <D extends DialogFragment> D shown(FragmentActivity activity, Class<D> type) {
        // A fresh Events is used only for its polling. A dialog counts once it has a view, and the
        // first match in the manager's list is returned.
        return new Events().poll(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment) && fragment.getView() != null)
                    return type.cast(fragment);
            return null;
        });
    }

    /**
     * Builds the activity, runs it through setup and records its controller so close can tear it
     * down.
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened = controller;
        return controller.get();
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes.
     */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
