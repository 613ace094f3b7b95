/*
 * Builds the five-tab main screen. On a fresh start every tab fragment is added to one container,
 * tagged with its TAB_NAMES name, and all but the first are hidden. initUI adds the tab headers in
 * the same order and selects the tab whose fragment is visible. Selecting a tab shows its fragment
 * and hides the previous one; selecting it again posts a scroll-to-top event. TAB_NAMES,
 * TAB_TITLES and the fragment array must stay in the same order, because one tab position indexes
 * all three.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.BaseFragment;
import com.teltalia.android.presentation.view.fragments.BrowseTopicListFragment;
import com.teltalia.android.presentation.view.fragments.DashboardFragment;
import com.teltalia.android.presentation.view.fragments.MyFollowingCollectionsFragment;
import com.teltalia.android.presentation.view.fragments.MyProfileFragment;
import com.teltalia.android.presentation.view.fragments.NewSearchFragment;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;
import data.event.ScrollTopEvent;

import io.github.fragmentstack.FragmentStack;

/**
 * The main screen: five tabs, each a fragment kept alive and only shown while its tab is selected.
 * Tapping the shown tab again scrolls it to the top; back first pops the shown tab's own pages.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab position i maps to TAB_NAMES[i]; its name() is the fragment tag that getTab looks up and
     * the receiver named in that tab's ScrollTopEvent.
     */
    private static final BaseEvent.ReceiverName[] TAB_NAMES = {
            BaseEvent.ReceiverName.DashboardFragment,
            BaseEvent.ReceiverName.SearchFragment,
            BaseEvent.ReceiverName.MyFollowingCollectionsFragment,
            BaseEvent.ReceiverName.BrowseTopicListFragment,
            BaseEvent.ReceiverName.MyProfileFragment};
    private static final int[] TAB_TITLES = {R.string.tab_dashboard, R.string.tab_search, R.string.tab_following,
            R.string.tab_browse, R.string.tab_profile};

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The order must match TAB_NAMES and TAB_TITLES.
            Fragment[] tabs = {new DashboardFragment(), NewSearchFragment.newInstance(), MyFollowingCollectionsFragment.newInstance(),
                    BrowseTopicListFragment.newInstance(), MyProfileFragment.newInstance()};
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                transaction.add(R.id.main_container, tabs[i], TAB_NAMES[i].name());
                // Only position 0, the dashboard, starts visible, which matches the tab bar
                // selecting its first added tab by default.
                if (i != 0)
                    transaction.hide(tabs[i]);
            }
            // commitNow applies the adds at once instead of queueing them, so the fragments can be
            // found by tag as soon as it returns.
            transaction.commitNow();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        for (int title : TAB_TITLES)
            tabLayout.addTab(tabLayout.newTab().setText(title));
        // A recreated screen keeps its fragments, and with them the tab that was shown.
        for (int i = 0; i < TAB_TITLES.length; i++)
            if (getTab(i) != null && !getTab(i).isHidden())
                tabLayout.getTabAt(i).select();
        // The listener is added after the restoring select above, so that select runs no show or
        // hide transactions on fragments whose visibility was already restored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onTabUnselected hides the previous tab in its own transaction, so only the newly
                // selected fragment stays visible.
                getSupportFragmentManager().beginTransaction().show(getTab(tab.getPosition())).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(getTab(tab.getPosition())).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The event names the tab's receiver, so the receiving fragment can tell the event
                // is meant for it.
                BusProvider.getBus().post(new ScrollTopEvent(TAB_NAMES[tab.getPosition()]));
            }
        });
    }

    /**
     * Finds a tab's fragment by its tag; returns null if no fragment with that tag has been added.
     */
    private Fragment getTab(int position) {
        return getSupportFragmentManager().findFragmentByTag(TAB_NAMES[position].name());
    }

    @Override
    public void onBackPressed() {
        int position = tabLayout.getSelectedTabPosition();
        // If the shown tab has pages of its own, the back press goes to that fragment, cast to
        // BaseFragment and given the tab's name. Otherwise the activity's default back runs.
        Fragment tab = getTab(position);
        // The tabs don't tell whether they used a back press, so their page stacks are asked here.
        if (FragmentStack.of(tab) != null && FragmentStack.of(tab).hasPage())
            ((BaseFragment) tab).onBackPressed(TAB_NAMES[position]);
        else
            super.onBackPressed();
    }
}
