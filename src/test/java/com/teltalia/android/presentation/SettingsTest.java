/*
 * Exercises the settings screen against the server. It covers changing the name and e-mail through
 * their dialogs, the password on its own screen, the info pages, a rotation, and logout. Each test
 * starts signed in as a fresh member with NewSettingActivity set up and that member's name shown,
 * so the profile has loaded; the activity is torn down after the test. Dialogs are found with
 * ProfileTest.shown, and server answers are awaited through the events bus listener. Between taps
 * on the same dialog button the main looper is idled, because the click debouncing takes only one
 * tap per turn of the looper.
 */
package com.teltalia.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Result;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.ChangePasswordActivity;
import com.teltalia.android.presentation.view.activity.LauncherActivity;
import com.teltalia.android.presentation.view.activity.NewSettingActivity;
import com.teltalia.android.presentation.view.dialog.ChangeEmailDialog;
import com.teltalia.android.presentation.view.dialog.ChangeNameDialog;
import com.teltalia.android.presentation.view.dialog.DibaacheAlertDialog;
import com.teltalia.android.presentation.view.dialog.WebViewDialog;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.DibaacheAccountManager;
import com.teltalia.android.utils.DibaachePreferences;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.DibaacheNetServiceTest.Events;
import data.event.ChangeEmailEvent;
import data.event.ProfileSettingReceivedEvent;
import data.model.Member;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: name, e-mail with its code, password, the info pages, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Events events = new Events();
    /**
     * The member signed in before each test. Its unique name and mobile number are used to build
     * the values the test changes to.
     */
    private Member me;
    /**
     * Kept so the rotation test can recreate the activity and close can tear down whichever
     * instance is current.
     */
    private ActivityController<NewSettingActivity> controller;
    private NewSettingActivity settings;

    @Before
    public void openSettings() {
        BusProvider.getBus().register(events);
        me = DibaacheNetServiceTest.signIn(events, "set");
        controller = Robolectric.buildActivity(NewSettingActivity.class).setup();
        settings = controller.get();
        TextView name = (TextView) settings.findViewById(R.id.name_text_view);
        // The name shown comes from the server's profile answer, so waiting for it makes every
        // test start with the profile loaded.
        events.poll(() -> me.uniqueName.equals(name.getText().toString()) ? name : null);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void nameEmailAndPasswordAreChangedAndTheInfoPagesOpen() {
        TextView name = (TextView) settings.findViewById(R.id.name_text_view);
        // First an empty name, which must be refused, then the old name prefixed with new, which
        // must be accepted.
        for (String typed : new String[]{"", "new" + me.uniqueName}) {
            settings.findViewById(R.id.edit_name).performClick();
            DialogFragment nameDialog = ProfileTest.shown(settings, ChangeNameDialog.class);
            ((EditText) nameDialog.getView().findViewById(R.id.text_input)).setText(typed);
            nameDialog.getView().findViewById(R.id.positive_button).performClick();
            // a refused name is told, and the old one shown again
            String shown = typed.isEmpty() ? me.uniqueName : typed;
            // For the empty name, the poll also needs the refusal toast to match. For the accepted
            // name, only the new text is needed.
            events.poll(() -> shown.equals(name.getText().toString()) && (!typed.isEmpty()
                    || settings.getString(R.string.error_name_not_changed).equals(ShadowToast.getTextOfLatestToast())) ? name : null);
        }

        String email = "mail" + me.mobileNumber + "@example.com";
        settings.findViewById(R.id.edit_email).performClick();
        DialogFragment emailDialog = ProfileTest.shown(settings, ChangeEmailDialog.class);
        EditText input = (EditText) emailDialog.getView().findViewById(R.id.text_input);
        // An address that does not parse must set an error on the input.
        input.setText("no address");
        emailDialog.getView().findViewById(R.id.positive_button).performClick();
        events.poll(() -> input.getError());
        input.setText(email);
        // The looper runs before the next tap so the debounced button takes it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        emailDialog.getView().findViewById(R.id.positive_button).performClick();
        // A valid address makes the dialog show its message and clears the input's error. The same
        // input then takes the code.
        TextView message = (TextView) emailDialog.getView().findViewById(R.id.dialog_message);
        events.poll(() -> message.getVisibility() == View.VISIBLE ? message : null);
        assertNull(input.getError());
        // The code the server sent to that address is read back. The wrong guess is whichever of
        // two fixed codes differs from it, so it can never match by chance.
        String code = DibaacheNetServiceTest.sentCode(email);
        input.setText(code.equals("12345") ? "54321" : "12345");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        emailDialog.getView().findViewById(R.id.positive_button).performClick();
        events.poll(() -> input.getError());
        input.setText(code);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The correct code completes the change, and the screen's e-mail row must show the new
        // address.
        emailDialog.getView().findViewById(R.id.positive_button).performClick();
        TextView shownEmail = (TextView) settings.findViewById(R.id.email_text_view);
        events.poll(() -> email.equals(shownEmail.getText().toString()) ? shownEmail : null);
        // the screen shows the address before the server has answered its change
        assertTrue(events.await(ChangeEmailEvent.class).successful);
        DibaacheNetService.getProfileSettings();
        // an answer to the screen's own earlier request may still come in: the fresh one has the address
        Member changed = events.poll(() -> {
            ProfileSettingReceivedEvent received = events.take(ProfileSettingReceivedEvent.class);
            return received != null && email.equals(received.member.email) ? received.member : null;
        });
        // The server's copy must hold both changes: the address and the name set in the loop
        // above.
        assertEquals(email, changed.email);
        assertEquals("new" + me.uniqueName, changed.uniqueName);

        // The password row starts ChangePasswordActivity. Its intent is kept and used to build
        // that screen twice.
        settings.findViewById(R.id.edit_password).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.new_password_input)).setText("secret1");
        password.findViewById(R.id.change_password_button).performClick();
        events.poll(() -> password.isFinishing() ? password : null);
        // A second screen from the same intent gets a wrong old password. The old-password input
        // must show an error, and the screen must stay open.
        ChangePasswordActivity again = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        EditText old = (EditText) again.findViewById(R.id.old_password_input);
        old.setText("wrong1");
        ((EditText) again.findViewById(R.id.new_password_input)).setText("secret2");
        again.findViewById(R.id.change_password_button).performClick();
        events.poll(() -> old.getError());
        assertFalse(again.isFinishing());

        // Rows and page names pair by index. Each row must open WebViewDialog on that page from
        // the app's assets, and the asset must exist.
        int[] rows = {R.id.rules_layout, R.id.help_layout, R.id.contact_us_layout, R.id.about_us_layout, R.id.cooperation_us_layout};
        String[] pages = {"terms", "help", "contact_us", "about_us", "cooperation_us"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            DialogFragment page = ProfileTest.shown(settings, WebViewDialog.class);
            WebView webView = (WebView) page.getView().findViewById(R.id.web_view);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(webView).getLastLoadedUrl());
            assertTrue(exists(pages[i] + ".html"));
            // Confirming closes the dialog. The looper runs so the dismissal is applied and the
            // next row takes its tap.
            page.getView().findViewById(R.id.confirm_button).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anInfoPageOutlivesARotationAndTheEmailWaitsForTheProfile() {
        settings.findViewById(R.id.rules_layout).performClick();
        ProfileTest.shown(settings, WebViewDialog.class);
        // the page comes back with the screen, after a rotation
        controller.recreate();
        // recreate builds a new activity instance, so the field is refreshed before looking for
        // the restored dialog.
        settings = controller.get();
        WebView webView = (WebView) ProfileTest.shown(settings, WebViewDialog.class).getView().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/terms.html", shadowOf(webView).getLastLoadedUrl());

        // a second screen, its profile not in yet
        ActivityController<NewSettingActivity> early = Robolectric.buildActivity(NewSettingActivity.class).create().start().resume();
        early.get().findViewById(R.id.edit_email).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without a profile, the e-mail row only shows a toast; no ChangeEmailDialog may be among
        // the fragments.
        assertEquals(settings.getString(R.string.profile_change_not_found), ShadowToast.getTextOfLatestToast());
        for (Fragment shown : early.get().getSupportFragmentManager().getFragments())
            assertFalse(shown instanceof ChangeEmailDialog);
        early.pause().stop().destroy();
    }

    @Test
    public void revokingGoogleAccessAnswers() {
        // A one-slot array lets the lambda store the callback's result. Polling returns as soon as
        // the slot is non-null.
        Result[] answer = {null};
        DibaacheAccountManager.getInstance().revokeAccessGoogleAPI(result -> answer[0] = result);
        assertNotNull(events.poll(() -> answer[0]));
    }

    @Test
    public void logoutOfAGoogleSignInLeavesNoSignedInData() {
        // The sign-in is marked as Google's, and a stored Member row must exist, so logout has
        // both of them to clear.
        DibaachePreferences.putLoginFromGoogle();
        assertNotNull(SQLite.select().from(Member.class).where().querySingle());

        // Logout asks for confirmation first. The looper runs after confirming so the work logout
        // posts is done before the checks.
        settings.findViewById(R.id.logout_layout).performClick();
        DialogFragment confirm = ProfileTest.shown(settings, DibaacheAlertDialog.class);
        confirm.getView().findViewById(R.id.positive_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // After logout the token is empty and the id is -1. The Google flag is off, the user is
        // anonymous and no Member row is left. The launcher is started from the application with
        // CLEAR_TASK set, and no toast was shown.
        assertEquals("", DibaachePreferences.getAuthToken());
        assertEquals(-1, DibaachePreferences.getMyId());
        assertFalse(DibaachePreferences.isLoginFromGoogle());
        assertTrue(DibaachePreferences.isUserAnonymous());
        assertNull(SQLite.select().from(Member.class).where().querySingle());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), start.getComponent().getClassName());
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens and closes the asset. Any IOException, such as a missing file, yields false.
     */
    private static boolean exists(String asset) {
        try {
            RuntimeEnvironment.getApplication().getAssets().open(asset).close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
