/*
 * Checks under Robolectric that each PageChanger navigation call starts the right activity and
 * hands it the data that activity reads. Every call starts its intent from one bare activity. The
 * helpers pop that intent off the activity's shadow, build the target from it, and inspect what
 * arrived: the hosted fragment's argument bundle, an extra, the flags or a field. Because next
 * pops the oldest started intent, each navigation call must be checked before the following one is
 * made, or a check would read the wrong intent.
 */
package com.teltalia.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.CollectionListActivity;
import com.teltalia.android.presentation.view.activity.EditInterestsActivity;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.FullImageActivity;
import com.teltalia.android.presentation.view.activity.HelpActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.view.activity.RegisterActivity;
import com.teltalia.android.presentation.view.activity.SignUpLoginActivity;
import com.teltalia.android.presentation.view.fragments.CollectionListFragment;
import com.teltalia.android.presentation.view.fragments.CollectionPageFragment;
import com.teltalia.android.presentation.view.fragments.EditInterestsFragment;
import com.teltalia.android.presentation.view.fragments.PostAndRelatedPostFragment;

import data.model.Collection;
import data.model.Member;
import data.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each target opens, and reads what PageChanger handed it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageChangerTest {

    /**
     * One plain activity that starts every navigation in a test; its shadow records the intents it
     * starts, in order.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void hostedPagesGetTheirEntitiesAndRequest() {
        // The ids 3, 7 and 11 are distinct, so each assertion can tell which entity landed in
        // which slot. The post points to the collection, which points to the owner, so a second id
        // can be taken from that chain.
        Member owner = new Member();
        owner.id = 3;
        Collection collection = new Collection();
        collection.id = 7;
        collection.owner = owner;
        Post post = new Post();
        post.id = 11;
        post.collection = collection;

        PageChanger.goToCollection(from, collection);
        // A collection page carries its own id (7) as the main entity and its owner's id (3) as
        // the second, and request 9.
        assertArguments(hosted(PostListActivity.class, CollectionPageFragment.class), "7", "3", 9);
        PageChanger.goToPost(from, post);
        // A post page carries the post id 11 as the main entity and its collection's id 7 as the
        // second, with request 12.
        assertArguments(hosted(PostListActivity.class, PostAndRelatedPostFragment.class), "11", "7", 12);
        PageChanger.goToProfile(from, owner);
        // A profile sets only the main id. The unset string key reads back as null, and the unset
        // int reads as 0, the default of Bundle.getInt.
        assertArguments(hosted(CollectionListActivity.class, CollectionListFragment.class), "3", null, 0);

        // peek leaves the intent queued, so the flag can be read first and hosted can still pop
        // that same intent to build the interests screen.
        PageChanger.goToSelectInterest(from, true);
        assertTrue(peek().getBooleanExtra(PageChanger.FIRST_TIME, false));
        hosted(EditInterestsActivity.class, EditInterestsFragment.class);
    }

    @Test
    public void screensGetTheFlagsTheyRead() {
        PageChanger.goToRegisterActivity(from, true);
        // The flag is read from the built activity's forgetPassword field, so this checks that
        // RegisterActivity picks the extra up, not only that PageChanger puts it in.
        assertTrue(Robolectric.buildActivity(RegisterActivity.class, next(RegisterActivity.class)).setup().get().forgetPassword);
        PageChanger.goToRegisterActivity(from, false);
        assertFalse(Robolectric.buildActivity(RegisterActivity.class, next(RegisterActivity.class)).setup().get().forgetPassword);

        PageChanger.goToHelpActivity(from, true);
        assertTrue(next(HelpActivity.class).getBooleanExtra("help from setting", false));
        PageChanger.goToFullImage(from, "http://127.0.0.1:8088/app/image.png");
        assertEquals("http://127.0.0.1:8088/app/image.png", next(FullImageActivity.class).getStringExtra("image url"));

        // Masking the flags with both bits passes only if both NEW_TASK and CLEAR_TASK are set,
        // whatever other flags the intent carries.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        PageChanger.goToLoginActivity(from);
        assertEquals(newTask, next(SignUpLoginActivity.class).getFlags() & newTask);
        PageChanger.goToDashboard(from);
        assertEquals(newTask, next(MainActivity.class).getFlags() & newTask);
    }

    /**
     * Reads the next started intent without removing it from the shadow's queue.
     */
    private Intent peek() {
        return shadowOf(from).peekNextStartedActivity();
    }

    /**
     * Removes the oldest started intent from the queue and fails unless it names target.
     */
    private Intent next(Class<? extends Activity> target) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setup runs onCreate through onResume, so the host has placed its page in R.id.container by
     * the time it is looked up. The class comparison is exact, so a subclass of page would fail.
     */
    private Fragment hosted(Class<? extends AppCompatActivity> host, Class<? extends Fragment> page) {
        AppCompatActivity activity = Robolectric.buildActivity(host, next(host)).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(page, fragment.getClass());
        return fragment;
    }

    /**
     * Reads the three keys FragmentHostActivity defines and compares all of them, so a missing or
     * swapped id fails.
     */
    private static void assertArguments(Fragment fragment, String main, String second, int request) {
        Bundle arguments = fragment.getArguments();
        assertEquals(main, arguments.getString(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(second, arguments.getString(FragmentHostActivity.SECOND_ENTITY_ID));
        assertEquals(request, arguments.getInt(FragmentHostActivity.REQUEST_ID));
    }
}
