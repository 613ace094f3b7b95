/*
 * Follows the app's start from LauncherActivity, which in every test here finishes at once and
 * starts one next screen chosen from stored state. That screen is help on first run, login once
 * help was seen without an account, and MainActivity for a guest or a signed-in member. Each test
 * sets preferences and calls launch to read the started intent. It may then open that screen with
 * open, which closes the earlier screen so only one controller is live for closeOpened. tab is
 * also used by MainActivityTest.
 */
package com.teltalia.android.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.BrowseTopicListFragment;
import com.teltalia.android.presentation.view.fragments.DashboardFragment;
import com.teltalia.android.presentation.view.fragments.LoginFragment;
import com.teltalia.android.presentation.view.fragments.MyFollowingCollectionsFragment;
import com.teltalia.android.presentation.view.fragments.MyProfileFragment;
import com.teltalia.android.presentation.view.fragments.NewSearchFragment;
import com.teltalia.android.utils.DibaachePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import manager.DataRepository;

/**
 * The app's start, from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The one screen open at a time. Launchers built by launch are not kept here.
     */
    private ActivityController<?> opened;

    @After
    public void closeOpened() {
        if (opened != null)
            opened.pause().stop().destroy();
    }

    @Test
    public void firstStartShowsHelpThenLogin() {
        // With no preferences set, the launcher sends a first-time user to help.
        Intent help = launch();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());

        HelpActivity helpActivity = open(HelpActivity.class, help);
        lastHelpPage(helpActivity);
        // On the last page, start goes to login and records that help was seen.
        helpActivity.findViewById(R.id.start_button).performClick();
        Intent login = shadowOf(helpActivity).getNextStartedActivity();
        assertEquals(SignUpLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(DibaachePreferences.hasSeenHelp());

        SignUpLoginActivity loginActivity = open(SignUpLoginActivity.class, login);
        // The login screen shows LoginFragment in its container, with guest entry visible.
        assertTrue(loginActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        assertEquals(View.VISIBLE, loginActivity.findViewById(R.id.button_guest_login).getVisibility());
    }

    @Test
    public void helpOpenedFromSettingsEndsBackThere() {
        // With the "help from setting" extra, start finishes help without starting any other
        // screen.
        HelpActivity help = open(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("help from setting", true));
        lastHelpPage(help);
        help.findViewById(R.id.start_button).performClick();
        assertTrue(help.isFinishing());
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void seenHelpWithoutAccountGoesToLogin() {
        DibaachePreferences.setSeenHelp(true);
        assertEquals(SignUpLoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void guestWithInterestsStartsOnTheMainScreenWithFiveTabs() {
        // Help seen, anonymous, with a stored guest key: the launcher picks MainActivity.
        DibaachePreferences.setSeenHelp(true);
        DataRepository.setUserAsAnonymous(true);
        DibaachePreferences.putGuestHashKey("guest-1");

        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = open(MainActivity.class, main);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Five tabs with the first selected. The loop below checks the fragment list matches tab
        // order, which tab() depends on.
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        Class<?>[] expected = {DashboardFragment.class, NewSearchFragment.class, MyFollowingCollectionsFragment.class,
                BrowseTopicListFragment.class, MyProfileFragment.class};
        for (int i = 0; i < expected.length; i++)
            assertTrue(expected[i].isInstance(tab(activity, i)));
        // Every tab fragment is added from the start; only the selected one is visible and the
        // rest are hidden.
        assertFalse(tab(activity, 0).isHidden());
        assertTrue(tab(activity, 4).isHidden());

        // After the looper runs, selecting tab 4 hides tab 0's fragment and shows tab 4's.
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(activity, 0).isHidden());
        assertFalse(tab(activity, 4).isHidden());
    }

    @Test
    public void signedInMemberStartsOnTheMainScreen() {
        // A member who has seen help and is not anonymous goes straight to MainActivity.
        DibaachePreferences.setSeenHelp(true);
        DataRepository.setUserAsAnonymous(false);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /**
     * Relies on getFragments listing the tab fragments first and in tab order, as the five-tab
     * test checks. Any fragment added before them would shift every index.
     */
    static Fragment tab(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().getFragments().get(position);
    }

    /** The arrow goes to the last page, which stays until start is tapped. */
    private static void lastHelpPage(HelpActivity help) {
        // Worked example: two taps on next move the pager from page 0 to page 2, and idling after
        // each tap lets the page change run.
        for (int i = 0; i < 2; i++) {
            help.findViewById(R.id.help_nextSlide).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ((ViewPager) help.findViewById(R.id.view_pager)).getCurrentItem());
        // Reaching the last page neither starts a screen nor finishes help on its own.
        assertNull(shadowOf(help).getNextStartedActivity());
        assertFalse(help.isFinishing());
    }

    private Intent launch() {
        // The launcher finishes during setup. The intent it started is what each test inspects.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    private <A extends android.app.Activity> A open(Class<A> type, Intent intent) {
        // Closing the previous screen first keeps a single open controller, which closeOpened
        // destroys after the test.
        closeOpened();
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened = controller;
        return controller.get();
    }
}
