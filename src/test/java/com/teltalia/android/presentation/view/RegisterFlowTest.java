/*
 * Exercises RegisterActivity as opened from the login screen's sign-up and forgot-password links,
 * under Robolectric and against the local server. Each flow requests a code and types it in;
 * typing alone submits the code, with no button tapped. It then waits for the next fragment:
 * RegisterFragment's form for sign-up, ResetPasswordDialog for a reset. Both controllers are
 * fields so that openFromLogin and the teardown can close whatever an earlier step opened.
 * awaitShown and awaitError poll the bus collector until a fragment is resumed or a field shows an
 * error. Emails and numbers come from a counter that starts apart from LoginFlowTest's.
 */
package com.teltalia.android.presentation.view;

import static com.teltalia.android.presentation.view.LoginFlowTest.tap;
import static com.teltalia.android.presentation.view.LoginFlowTest.text;
import static com.teltalia.android.presentation.view.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.view.activity.EditInterestsActivity;
import com.teltalia.android.presentation.view.activity.RegisterActivity;
import com.teltalia.android.presentation.view.activity.SignUpLoginActivity;
import com.teltalia.android.presentation.view.dialog.ResetPasswordDialog;
import com.teltalia.android.presentation.view.fragments.CheckVerificationCodeFragment;
import com.teltalia.android.presentation.view.fragments.RegisterFragment;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.DibaachePreferences;

import data.DibaacheNetServiceTest;
import data.event.VerificationRequestResponse;
import manager.DataRepository;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-up and password reset, from the login screen's links, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    /** Numbers no other test uses; the server lives as long as the JVM. */
    private static final AtomicLong numbers = new AtomicLong(9370000000L);

    private final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    /**
     * The login screen that opened the register screen stays alive under it. It is kept to check
     * that it starts nothing itself, and to be closed afterwards.
     */
    private ActivityController<SignUpLoginActivity> login;
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity activity;

    @Before
    public void listen() {
        // Registered before any screen is built, with SMS permission granted, just as on the login
        // tests.
        BusProvider.getBus().register(events);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    @After
    public void close() {
        // Idles first, then destroys the register screen before the login screen. Either may be
        // null or already destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        close(controller);
        close(login);
    }

    @Test
    public void aNewEmailAddressSignsUpWithTheCodeSentToItThenChoosesInterests() {
        // A fresh address from the counter, so sign-up meets no existing account.
        String email = "new" + numbers.incrementAndGet() + "@example.com";
        openFromLogin(R.id.button_signup);
        assertEquals(activity.getString(R.string.title_activity_register), activity.getTitle());
        requestCode(email);
        // The code screen echoes the entered address and, on sign-up, offers guest entry.
        assertEquals(email, text(activity, R.id.entered_email_phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guest_user_button).getVisibility());

        String code = DibaacheNetServiceTest.sentCode(email);
        // Typing alone submits the code. The awaited reply is the refusal, shown as an error on
        // the field rather than as a toast.
        type(activity, R.id.verification_code_edit_text, code.equals("12345") ? "54321" : "12345");
        events.await(VerificationRequestResponse.class);
        assertEquals(activity.getString(R.string.error_verification_wrong_code),
                ((EditText) activity.findViewById(R.id.verification_code_edit_text)).getError());

        // Resend stays disabled until five minutes of looper time pass. Its reply names the same
        // address, and the code screen stays in the container.
        assertFalse(activity.findViewById(R.id.resend_button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        tap(activity, R.id.resend_button);
        assertEquals(email, events.await(VerificationRequestResponse.class).emailOrPhone);
        assertTrue(shown() instanceof CheckVerificationCodeFragment);

        // Only the code sent by the resend is read here. Typing it moves the flow on to the form.
        type(activity, R.id.verification_code_edit_text, DibaacheNetServiceTest.sentCode(email));
        awaitShown(RegisterFragment.class);
        // The code screen's countdown stops with its views while the form is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The form comes prefilled with the verified address as its username.
        assertEquals(email, text(activity, R.id.register_username));
        type(activity, R.id.register_password, "secret-1");
        tap(activity, R.id.register_button);
        Intent next = events.poll(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(EditInterestsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(PageChanger.FIRST_TIME, false));
        assertFalse(DataRepository.isUserAnonymous());
        assertNotEquals(0, DibaachePreferences.getMyId());
        assertTrue(activity.isFinishing());
        // Only the register screen starts the next activity; the stopped login screen below it
        // starts nothing.
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void aPhoneNumberSignsUpOnlyIfNotTakenAndSubscribed() {
        openFromLogin(R.id.button_signup);
        // This fixed number is expected to be taken: registering it is refused with the
        // duplicate-user error.
        reachTheForm("09121000001");
        type(activity, R.id.register_password, "secret-1");
        tap(activity, R.id.register_button);
        awaitError(activity.findViewById(R.id.register_username), R.string.register_error_duplicate_user);

        // A fresh number passes the code check but is not stubbed as subscribed yet. Registration
        // refuses it and leaves the user anonymous with no token.
        String mobile = "0" + numbers.incrementAndGet();
        openFromLogin(R.id.button_signup);
        reachTheForm(mobile);
        type(activity, R.id.register_password, "secret-1");
        tap(activity, R.id.register_button);
        awaitError(activity.findViewById(R.id.register_username), R.string.register_error_not_subscribed);
        assertTrue(DataRepository.isUserAnonymous());
        assertEquals("", DibaachePreferences.getAuthToken());

        // After the number is marked subscribed, a second tap on the still-filled form succeeds.
        DibaacheNetServiceTest.stub("POST", "stub/subscribe?mobile=" + mobile);
        tap(activity, R.id.register_button);
        Intent next = events.poll(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(EditInterestsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(DataRepository.isUserAnonymous());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheAccount() {
        // The same activity opened from the reset link shows another title and hides
        // return-to-login. After the code it also hides guest entry.
        openFromLogin(R.id.forget_pass_btn);
        assertEquals(activity.getString(R.string.title_activity_forget_pass), activity.getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.return_to_login).getVisibility());
        requestCode("mina@example.com");
        assertEquals(View.GONE, activity.findViewById(R.id.guest_user_button).getVisibility());
        type(activity, R.id.verification_code_edit_text, DibaacheNetServiceTest.sentCode("mina@example.com"));
        // On this path a correct code shows the reset dialog instead of the register form.
        awaitShown(ResetPasswordDialog.class);
        // the dialog comes back with the screen, after a rotation, still for the same account
        controller.recreate();
        // recreate replaces the activity, so the field is read again. The dialog is also looked up
        // again, because views and fragments from before belong to the destroyed instance.
        activity = controller.get();
        ResetPasswordDialog dialog = awaitShown(ResetPasswordDialog.class);
        EditText password = (EditText) dialog.getView().findViewById(R.id.password_input);
        // In this dialog, negative_button is the control that submits the new password.
        View confirm = dialog.getView().findViewById(R.id.negative_button);

        // A password this short is refused with the length error, and no screen is started.
        password.setText("short");
        confirm.performClick();
        awaitError(password, R.string.error_password_length);
        assertNull(shadowOf(activity).getNextStartedActivity());

        password.setText("mina-new-1");
        confirm.performClick();
        // An accepted password sends the user back to SignUpLoginActivity and removes the dialog.
        Intent next = events.poll(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(SignUpLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }

    /**
     * Taps a link on the login screen and opens what it starts; the login screen stays below it,
     * stopped.
     */
    private void openFromLogin(int link) {
        // Closing both earlier screens first lets one test run several flows in a row, as the
        // phone sign-up test does.
        close(controller);
        close(login);
        login = Robolectric.buildActivity(SignUpLoginActivity.class).setup();
        login.get().findViewById(link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the link started is used as-is to build RegisterActivity, so whatever it
        // carries picks sign-up or reset.
        Intent register = shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop();
        controller = Robolectric.buildActivity(RegisterActivity.class, register).setup();
        activity = controller.get();
    }

    private static void close(ActivityController<?> opened) {
        // Null before the first open. Controllers already destroyed are skipped, so destroy is
        // never driven twice.
        if (opened != null && !opened.get().isDestroyed())
            opened.pause().stop().destroy();
    }

    private void requestCode(String emailOrPhone) {
        type(activity, R.id.input_field, emailOrPhone);
        tap(activity, R.id.verify_button);
        // Checks that the reply names the entered value before waiting for the code screen to
        // resume.
        assertEquals(emailOrPhone, events.await(VerificationRequestResponse.class).emailOrPhone);
        awaitShown(CheckVerificationCodeFragment.class);
    }

    private void reachTheForm(String mobile) {
        requestCode(mobile);
        type(activity, R.id.verification_code_edit_text, DibaacheNetServiceTest.sentCode(mobile));
        // Typing the right code submits it. succeed on the reply confirms the server accepted it
        // before the form is awaited.
        assertTrue(events.await(VerificationRequestResponse.class).succeed);
        awaitShown(RegisterFragment.class);
        assertEquals(mobile, text(activity, R.id.register_username));
    }

    private void awaitError(View field, int error) {
        EditText input = (EditText) field;
        // The supplier returns null while the field has no error, so poll waits for any error; the
        // next line checks it is the expected one.
        events.poll(() -> input.getError());
        assertEquals(activity.getString(error), input.getError());
    }

    private <F extends Fragment> F awaitShown(Class<F> type) {
        return type.cast(events.poll(new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                // Scans every fragment rather than only the container, because a dialog fragment
                // is not in R.id.container. Only a resumed match counts, so a fragment still
                // starting or being torn down is skipped.
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                    if (type.isInstance(fragment) && fragment.isResumed())
                        return fragment;
                return null;
            }
        }));
    }

    private Fragment shown() {
        // Only the fragment in the main container; dialog fragments are not found this way.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
