/*
 * Sends the user on to help, login or the main screen when the app starts, then finishes. Because
 * it finishes, back from the chosen screen does not return here.
 */
package com.teltalia.android.presentation.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.utils.DibaachePreferences;

import manager.DataRepository;

/**
 * The app's entry: help until it has been seen, then login for someone neither signed in nor a
 * guest with chosen interests, else the main screen.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Someone anonymous counts as set up once a guest hash key is stored; without one they go
        // to login.
        if (!DibaachePreferences.hasSeenHelp())
            PageChanger.goToHelpActivity(this, false);
        else if (DataRepository.isUserAnonymous() && TextUtils.isEmpty(DibaachePreferences.getKeyGuestHashKey()))
            PageChanger.goToLoginActivity(this);
        else
            PageChanger.goToDashboard(this);
        finish();
    }
}
