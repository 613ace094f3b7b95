/*
 * Drives SignUpLoginActivity the way a user would, under Robolectric and against the local server,
 * through five paths. These are phone login with the code filled in from an SMS broadcast, a wrong
 * code, an unsubscribed number locked out for five minutes, guest entry, and a Google sign-in that
 * comes back cancelled. Each test registers a bus collector, builds a resumed activity, then taps
 * and types and waits for replies with events.await or events.poll. Those polls are given
 * suppliers that return null until the awaited state appears. Main-looper time is advanced on
 * purpose with idle and idleFor, which is how the resend and lockout countdowns are made to run
 * out. tap, type and text are shared with RegisterFlowTest.
 */
package com.teltalia.android.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.activity.EditInterestsActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.activity.SignUpLoginActivity;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.DibaacheAccountManager;
import com.teltalia.android.utils.DibaachePreferences;

import data.DibaacheNetServiceTest;
import data.event.VerificationRequestResponse;
import manager.DataRepository;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen, driven as a user does, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /** Numbers no other test uses; the server lives as long as the JVM. */
    private static final AtomicLong numbers = new AtomicLong(9360000000L);

    /**
     * Receives the events the app posts on the shared bus. await returns the next event of a type;
     * poll is fed suppliers that stay null until the state under test appears.
     */
    private final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    private ActivityController<SignUpLoginActivity> controller;
    private SignUpLoginActivity activity;

    @Before
    public void openLogin() {
        // Registered before the activity is built, so any reply the screen triggers from setup
        // onward reaches the collector.
        BusProvider.getBus().register(events);
        // Granted up front so the screen is allowed to take the SMS broadcasts that deliverSms
        // sends.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        controller = Robolectric.buildActivity(SignUpLoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeLogin() {
        // Runs whatever is still queued on the main looper before teardown, so late callbacks land
        // while the activity is still alive.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    @Test
    public void aSubscribedNumberLogsInWithTheCodeFromAnSmsAndANewMemberChoosesInterests() {
        // A fresh number from the counter, prefixed with 0, so the server holds no earlier state
        // for it. The stub call makes it count as subscribed, which the success at the end relies
        // on.
        String mobile = "0" + numbers.incrementAndGet();
        DibaacheNetServiceTest.stub("POST", "stub/subscribe?mobile=" + mobile);
        askForCode(mobile);
        // Right after a code is sent, resend stays disabled until its countdown runs out.
        View resend = activity.findViewById(R.id.resend_button);
        assertFalse(resend.isEnabled());

        // The code arrives inside SMS text. The screen must pull it into the code field whatever
        // surrounds it.
        deliverSms("Your Teltalia code: " + DibaacheNetServiceTest.sentCode(mobile));
        assertEquals(DibaacheNetServiceTest.sentCode(mobile), text(activity, R.id.verification_code_edit_text));

        // Five minutes of looper time let the resend countdown finish and enable the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(resend.isEnabled());
        // The resend reply names the same number, and the button is disabled again for a new
        // countdown.
        tap(activity, R.id.resend_button);
        assertEquals(mobile, events.await(VerificationRequestResponse.class).emailOrPhone);
        assertFalse(resend.isEnabled());
        // A second SMS with different surrounding text in another script. The newly sent code must
        // still be extracted.
        deliverSms("کد شما " + DibaacheNetServiceTest.sentCode(mobile));

        // poll waits until the server's reply has started the next screen.
        tap(activity, R.id.submit_verification_code);
        Intent next = events.poll(() -> shadowOf(activity).getNextStartedActivity());
        // This new member goes to EditInterestsActivity flagged FIRST_TIME. Login finishes, the
        // user is no longer anonymous, and the stored subscribe attempt stays 0.
        assertEquals(EditInterestsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(PageChanger.FIRST_TIME, false));
        assertTrue(activity.isFinishing());
        assertFalse(DataRepository.isUserAnonymous());
        assertEquals(0, DibaachePreferences.getLastTryToSub());
    }

    @Test
    public void aWrongCodeIsRefusedAndAMemberWithInterestsGoesToTheDashboard() {
        // A fixed number rather than a counter value. The final assertion expects it to reach
        // MainActivity, which per the test name means a member who already has interests.
        String mobile = "09121000002";
        DibaacheNetServiceTest.stub("POST", "stub/subscribe?mobile=" + mobile);
        askForCode(mobile);
        String code = DibaacheNetServiceTest.sentCode(mobile);

        // The wrong code is whichever of 12345 and 54321 differs from the sent code, so the guess
        // can never match by chance.
        type(activity, R.id.verification_code_edit_text, code.equals("12345") ? "54321" : "12345");
        tap(activity, R.id.submit_verification_code);
        // The submit button being enabled again is the sign that the refusal came back.
        events.poll(() -> activity.findViewById(R.id.submit_verification_code).isEnabled() ? true : null);
        assertEquals(activity.getString(R.string.error_verification_wrong_code), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verification_layout).getVisibility());
        // The user is still anonymous after the refusal.
        assertTrue(DataRepository.isUserAnonymous());

        type(activity, R.id.verification_code_edit_text, code);
        tap(activity, R.id.submit_verification_code);
        Intent next = events.poll(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnsubscribedNumberIsRefusedAndLoginWaitsFiveMinutes() {
        // No stub call here, so this number stays unsubscribed and its login is refused.
        String mobile = "0" + numbers.incrementAndGet();
        askForCode(mobile);
        deliverSms("Your Teltalia code: " + DibaacheNetServiceTest.sentCode(mobile));
        tap(activity, R.id.submit_verification_code);

        View login = activity.findViewById(R.id.button_login);
        // Waits for the login button to become disabled, which is when the lockout starts. The
        // extra second lets the countdown tick once, so the label reads 04:xx.
        events.poll(() -> login.isEnabled() ? null : true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.verification_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
        // While the lockout runs, the time of the attempt is stored as a nonzero value and no
        // token is saved.
        assertNotEquals(0, DibaachePreferences.getLastTryToSub());
        assertTrue(DataRepository.isUserAnonymous());
        assertEquals("", DibaachePreferences.getAuthToken());
        assertTrue(text(activity, R.id.button_login).startsWith(activity.getString(R.string.try_later_to_sub, "04:")));

        // Worked numbers: 1 s plus 4 min 55 s is 4 min 56 s, still inside the lockout. Five more
        // seconds bring it to 5 min 1 s, past the mark, so login is enabled and the stored attempt
        // resets to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4).plusSeconds(55));
        assertFalse(login.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(login.isEnabled());
        assertEquals(0, DibaachePreferences.getLastTryToSub());
    }

    @Test
    public void aGuestGoesToInterests() {
        // Guest entry needs no server reply, so the next activity is read right after the tap,
        // without polling.
        tap(activity, R.id.button_guest_login);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditInterestsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(PageChanger.FIRST_TIME, false));
        assertTrue(DataRepository.isUserAnonymous());
    }

    /**
     * Google's own sign-in screen finds no Google Play services here, so it answers "not signed
     * in"; the login screen takes that answer and stops waiting.
     */
    @Test
    public void googleSignInThatFailsLeavesTheMemberOnTheLoginScreen() {
        // The tap shows a progress dialog and starts Google's SignInHubActivity for a result.
        tap(activity, R.id.google_sign_in_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The hub is built from the same intent and finishes at once with RESULT_CANCELED. Its
        // code and data are then passed back to the login screen as that activity's result.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
        shadowOf(activity).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());

        // The cancelled result dismisses the progress dialog and leaves the user on the login
        // screen, not signed in and without a token.
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(DibaacheAccountManager.getInstance().isSignInWithGoogle());
        assertEquals("", DibaachePreferences.getAuthToken());
    }

    /** Types the number, taps login and waits for the code to be sent. */
    private void askForCode(String mobile) {
        type(activity, R.id.username_input, mobile);
        tap(activity, R.id.button_login);
        // The bus reply confirms the code was requested for this exact number before the code
        // entry view is checked.
        assertEquals(mobile, events.await(VerificationRequestResponse.class).emailOrPhone);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verification_layout).getVisibility());
    }

    /** A tap, after which the screen runs what it posted (the tap's debounce among it). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events. Text watchers on the field still fire, which the
     * register flow relies on to submit codes.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An incoming SMS as the phone hands it to receivers: one 3GPP SMS-DELIVER PDU in UCS-2. */
    private static void deliverSms(String text) {
        // The UCS-2 body is encoded as big-endian UTF-16. Its length is written as a single byte,
        // and one PDU carries at most 140 bytes of user data, so the text must stay within 70
        // characters.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);                                          // no service centre address
        pdu.write(0x04);                                       // SMS-DELIVER
        pdu.writeBytes(new byte[]{4, (byte) 0x81, 0x21, 0x43}); // from "1234"
        pdu.write(0);                                          // protocol
        pdu.write(0x08);                                       // UCS-2
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x51, 0x01, 0, 0, 0}); // sent 2026-12-15 10:00
        pdu.write(body.length);
        pdu.writeBytes(body);
        // Uses the pdus and format extras that SMS_RECEIVED carries, then idles so the registered
        // receivers run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
