/*
 * Drives EditInterestsActivity with ScreenTesting helpers, opened with the exact intent that
 * PageChanger makes, once for a signed-in member and once for a guest. Each test taps rows or
 * checkboxes, taps save and waits for the screen to finish before checking which activity it
 * started next, if any. chosenOnTheServer then reads the stored choice back: it drains old
 * InterestsReceivedEvents and awaits the answer to a fresh getInterests call.
 */
package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.ScreenTesting;
import com.teltalia.android.presentation.view.activity.EditInterestsActivity;
import com.teltalia.android.presentation.view.activity.LauncherActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.utils.DibaachePreferences;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.event.InterestsReceivedEvent;
import data.model.ImageTag;
import manager.DataRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Interests chosen the first time lead to the main screen; edited later, back where they were
 * opened from. The server keeps them for a member, and for a guest under the key it gave.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest extends ScreenTesting {

    @Test
    public void aNewMemberChoosesInterestsAndGoesOnToTheMainScreen() {
        DibaacheNetServiceTest.signIn(events, null);
        EditInterestsActivity screen = open(EditInterestsActivity.class, selectInterest(true));
        RecyclerView interests = screen.findViewById(R.id.recycler_view);
        // Tapping the first row and the third row's checkbox both select, so ids 1 and 3 end up on
        // the server.
        until(() -> shows(interests, 4));
        tap(row(interests, 0));
        tap(row(interests, 2).findViewById(R.id.checkbox));
        tap(screen.findViewById(R.id.save_interests));
        // Saving finishes the screen; opened as a first time, it also starts MainActivity.
        until(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of(1L, 3L), chosenOnTheServer());
    }

    @Test
    public void aGuestsChoiceIsKeptUnderTheServersKeyAndEditedLater() {
        DataRepository.setUserAsAnonymous(true);
        EditInterestsActivity first = open(EditInterestsActivity.class, selectInterest(true));
        RecyclerView interests = first.findViewById(R.id.recycler_view);
        until(() -> shows(interests, 4));
        tap(row(interests, 1));
        tap(first.findViewById(R.id.save_interests));
        until(first::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // A guest's save leaves a non-empty guest hash key in preferences.
        assertFalse(DibaachePreferences.getKeyGuestHashKey().isEmpty());
        // With help marked as seen, a new LauncherActivity goes straight on to MainActivity.
        DibaachePreferences.setSeenHelp(true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Opened as not the first time, the saved second row comes back checked; tapping it
        // unselects it and tapping the fourth row selects that one, leaving only id 4.
        EditInterestsActivity edit = open(EditInterestsActivity.class, selectInterest(false));
        RecyclerView chosen = edit.findViewById(R.id.recycler_view);
        until(() -> shows(chosen, 4));
        assertTrue(((CheckBox) row(chosen, 1).findViewById(R.id.checkbox)).isChecked());
        tap(row(chosen, 1));
        tap(row(chosen, 3));
        tap(edit.findViewById(R.id.save_interests));
        until(edit::isFinishing);
        // Opened as not the first time, the screen starts nothing when it finishes.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(List.of(4L), chosenOnTheServer());
    }

    /** The screen's intent, as PageChanger makes it. */
    private static Intent selectInterest(boolean firstTime) {
        // Calls goToSelectInterest on the app context and takes the intent back from the
        // application's started activities, so the tests open exactly what PageChanger builds.
        PageChanger.goToSelectInterest(DibaacheApplication.getAppContext(), firstTime);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Drains queued InterestsReceivedEvents so that await returns the answer to this request, then
     * keeps the ids of interests marked followedByMe, in the order received.
     */
    private List<Long> chosenOnTheServer() {
        while (events.take(InterestsReceivedEvent.class) != null) ;
        DibaacheNetService.getInterests();
        List<Long> ids = new ArrayList<>();
        for (ImageTag interest : events.await(InterestsReceivedEvent.class).interests)
            if (interest.followedByMe)
                ids.add(interest.id);
        return ids;
    }
}
