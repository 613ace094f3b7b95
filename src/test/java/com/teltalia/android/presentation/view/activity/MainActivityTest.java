/*
 * Checks MainActivity's per-tab page stacks. A search from the dashboard pushes a UISearchFragment
 * onto that tab's FragmentStack, and the tests check how reselecting the tab and pressing back pop
 * it. Setup builds a resumed MainActivity, finds the TabLayout and takes tab 0's fragment through
 * StartTest.tab, which reads the fragment manager's list by index. search is the shared step that
 * leaves one page on the dashboard's stack and shows its container.
 */
package com.teltalia.android.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.UISearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.github.fragmentstack.FragmentStack;

/**
 * The main screen's tabs: a shown tab tapped again goes to its top, and back pops the shown tab's
 * own pages before it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TabLayout tabs;
    private Fragment dashboard;

    @Before
    public void openMainScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tabs = (TabLayout) activity.findViewById(R.id.tabs);
        dashboard = StartTest.tab(activity, 0);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingTheShownTabAgainTakesItToItsTop() {
        // Moving to tab 1 and back to tab 0 is a plain switch, so the search page must survive it.
        search("news");
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("choosing a tab keeps its pages", FragmentStack.of(dashboard).hasPage());

        // Selecting tab 0 while it is already selected counts as a reselect. That clears its stack
        // and hides the container that held the page.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(FragmentStack.of(dashboard).hasPage());
        assertEquals(View.GONE, dashboard.getView().findViewById(R.id.dashboard_container).getVisibility());
    }

    @Test
    public void backPopsTheTabsPageBeforeLeaving() {
        search("news");

        // The first back pops the search page and keeps the activity. The second, with nothing
        // left to pop, finishes it.
        activity.onBackPressed();
        assertFalse(FragmentStack.of(dashboard).hasPage());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills the dashboard's search field and taps search, then idles so the page transaction runs
     * before checking that it was pushed.
     */
    private void search(String query) {
        ((TextView) dashboard.getView().findViewById(R.id.search_edit_text)).setText(query);
        dashboard.getView().findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentStack.of(dashboard).getLastFragment() instanceof UISearchFragment);
        assertEquals(View.VISIBLE, dashboard.getView().findViewById(R.id.dashboard_container).getVisibility());
    }
}
