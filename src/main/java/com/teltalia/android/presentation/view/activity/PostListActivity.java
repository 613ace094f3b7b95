/*
 * Hosts one of three fragments chosen by the inherited request ID, passing along the same main and
 * second entity IDs, and overrides Back so that anonymous users leave this screen for the help or
 * login screen instead of the normal back handling.
 */
package com.teltalia.android.presentation.view.activity;

import android.support.v4.app.Fragment;

import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.fragments.CollectionPageFragment;
import com.teltalia.android.presentation.view.fragments.PostAndRelatedPostFragment;
import com.teltalia.android.presentation.view.fragments.PostListFragment;
import com.teltalia.android.utils.DibaachePreferences;

import manager.DataRepository;

public class PostListActivity extends FragmentHostActivity {

    @Override
    public void handleIntentExtras() {
        super.handleIntentExtras();
    }

    @Override
    protected Fragment getHostedFragment() {
        // A collection request or a post request each get their own fragment.
        switch (requestID) {
            case PageChanger.REQUEST_COLLECTION:
                return CollectionPageFragment.newInstance(mainEntityID, secondEntityID, requestID);
            case PageChanger.REQUEST_POST:
                return PostAndRelatedPostFragment.newInstance(mainEntityID, secondEntityID, requestID);
            default:
                // Any other request ID falls through to the plain post list.
                return PostListFragment.newInstance(mainEntityID, secondEntityID, requestID);
        }
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected boolean withToolbar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // This screen is finished first and replaced by help or login. Help is shown until it has
        // been seen once, then login is shown instead.
        if (DataRepository.isUserAnonymous()) {
            finish();
            if (!DibaachePreferences.hasSeenHelp())
                PageChanger.goToHelpActivity(getActivity(), false);
            else PageChanger.goToLoginActivity(getActivity());

        } else {
            super.onBackPressed();
        }
    }
}
