package com.teltalia.android.presentation.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.ScreenTesting;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;

import io.github.fragmentstack.FragmentStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTopicsTest extends ScreenTesting {

    @Test
    public void aTopicsPostsGoOnTheTabsStackAndTheTopicsAreKeptForOffline() {
        BrowseTopicListFragment browse = (BrowseTopicListFragment) tab(open(MainActivity.class, new Intent()), 3);
        View view = browse.getView();
        until(() -> shows(browse.mRecyclerView, 4));

        tap(row(browse.mRecyclerView, 1));
        Fragment page = FragmentStack.of(browse).getLastFragment();
        assertTrue(page instanceof PostListFragment);
        assertEquals("2", page.getArguments().getString(FragmentHostActivity.MAIN_ENTITY_ID));
        assertEquals(14, page.getArguments().getInt(FragmentHostActivity.REQUEST_ID));
        assertEquals("Sport", ((TextView) view.findViewById(R.id.topic_title_text_view)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.search_layout).getVisibility());

        tap(view.findViewById(R.id.topic_title_back));
        assertFalse(FragmentStack.of(browse).hasPage());
        assertEquals(View.GONE, view.findViewById(R.id.browse_in_topic_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.topic_title_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.search_layout).getVisibility());

        shadowOf((ConnectivityManager) DibaacheApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        BrowseTopicListFragment offline = (BrowseTopicListFragment) tab(open(MainActivity.class, new Intent()), 3);
        until(() -> shows(offline.mRecyclerView, 4));
    }
}
