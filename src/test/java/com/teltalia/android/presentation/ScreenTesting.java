/*
 * Base for screen tests that act as a user would. Subclasses open activities from intents, pick
 * tabs, tap list rows and wait on events for server answers. It keeps every controller it builds
 * and treats the last one as shown: opening another activity pauses and stops the shown one, and
 * after each test the shown one is stopped and all of them are destroyed. Most helpers idle the
 * main looper first, so that posted work, such as ButterKnife re-enabling clicks, has run before
 * views are read or tapped.
 */
package com.teltalia.android.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.utils.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import data.DibaacheNetServiceTest;

/**
 * Drives screens as a user does, against the local server: opens activities from their intents,
 * waits for the server's answers while the main looper runs, and taps rows of lists.
 */
public abstract class ScreenTesting {

    /**
     * Registered on the app bus before each test. It also gives until its polling.
     */
    protected final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    /**
     * Every controller built through open, destroyed after each test whether or not it was
     * stopped.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The activity in front, or null. Only this one is paused and stopped when another opens.
     */
    private ActivityController<?> shown;

    @Before
    public void listen() {
        BusProvider.getBus().register(events);
    }

    @After
    public void closeAll() {
        // What a last tap left queued runs, or ButterKnife would take no tap in the tests after.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the shown activity still needs pause and stop; the others were stopped when they
        // were covered. Every controller then gets destroy.
        stopShown();
        for (ActivityController<?> controller : opened)
            controller.destroy();
    }

    /** Opens the activity over the one shown, which stops as it would on a device. */
    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        stopShown();
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shown = controller;
        return controller.get();
    }

    private void stopShown() {
        // Sets shown to null afterwards, so a second call does nothing.
        if (shown != null)
            shown.pause().stop();
        shown = null;
    }

    /** The activity the given one started last, opened. */
    protected Activity openNext(Activity from) {
        // Pops the oldest intent from's shadow recorded and opens its component class over the
        // screens already open.
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(classOf(next), next);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class comes from the intent's component name, so an implicit intent with no
            // component would fail here. A name that cannot be loaded becomes an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen's tab at that position, chosen. */
    protected Fragment tab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // Selecting a tab posts its fragment transaction, so the looper is idled before reading
        // the list. The fragment is taken by its index in the manager's list, which assumes tabs
        // are added in their position order.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(position);
    }

    /** The shown fragment of that type, such as a dialog, after the main looper ran. */
    protected static <F extends Fragment> F shown(FragmentManager manager, Class<F> type) {
        // The first fragment of the type in the manager's list is returned. Fails with the type's
        // name when none is there.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Waits until the condition holds. */
    protected void until(Supplier<Boolean> condition) {
        // The condition is turned into a non-null value only when it holds, so poll keeps polling
        // until then.
        events.poll(() -> condition.get() ? true : null);
    }

    /** The list's row at that adapter position, laid out so that it can be tapped. */
    protected static View row(RecyclerView list, int position) {
        // Rows are created only by layout, so the list is measured and laid out at a fixed 1080 by
        // 4000. A row beyond that height has no view, and null is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Taps the view once the main looper ran: ButterKnife takes one tap per turn of the looper, and
     * a view out of the window would keep it from taking any more.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // A row from row that never attached, or a view of a closed screen, fails here instead of
        // eating the tap.
        assertTrue("tapped out of the window", view.isAttachedToWindow());
        view.performClick();
    }

    protected static Object item(RecyclerView list, int position) {
        // Only lists backed by a DibaacheRecyclerViewAdapter can be read this way; any other
        // adapter throws ClassCastException.
        return ((DibaacheRecyclerViewAdapter<?, ?>) list.getAdapter()).getItem(position);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Whether the list holds just that many rows, none of them a loading row. */
    protected static boolean shows(RecyclerView list, int rows) {
        // A loading row means the page is still waiting for data, so the count is not trusted
        // while one is present. With 3 items and no loader, shows(list, 3) is true.
        for (int i = 0; i < count(list); i++)
            if (list.getAdapter().getItemViewType(i) == DibaacheRecyclerViewAdapter.VIEW_TYPE_LOAD_PROGRESS)
                return false;
        return count(list) == rows;
    }
}
