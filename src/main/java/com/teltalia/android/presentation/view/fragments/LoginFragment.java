/*
 * Runs the phone-number login screen. onLogin normalises the typed number and asks the server
 * about its subscription, and the replies come back as event-bus events handled by the onEvent
 * overloads. A CheckUserSubEvent of 200 loads the user's info directly, while 425 or 404 slides in
 * the verification layout, starts a five-minute countdown and requests an SMS code. Submitting
 * that code calls register, and a successful LoginRegisterResponse loads user info too; Google
 * sign-in reaches the same load through the account manager callbacks. Each of these network paths
 * ends in a LOAD MyInfoReceivedEvent, which routes to interest selection or the dashboard and
 * finishes the activity, while a stored last-submit time keeps login disabled for 300 seconds
 * after a code submission.
 */
package com.teltalia.android.presentation.view.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.Inventory;
import com.android.billingclient.util.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltalia.android.R;
import com.teltalia.android.presentation.AndroidUtilities;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.SmsReceiver;
import com.teltalia.android.presentation.uievent.GoogleLoginSucceedEvent;
import com.teltalia.android.presentation.uievent.SmsReceivedEvent;
import com.teltalia.android.presentation.view.activity.SignUpLoginActivity;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.utils.AnimationUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConnectionUtils;
import com.teltalia.android.utils.DibaacheAccountManager;
import com.teltalia.android.utils.DibaachePreferences;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.ResourceUtils;
import com.teltalia.android.utils.StringUtils;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.CheckUserSubEvent;
import data.event.LoginFailedEvent;
import data.event.LoginRegisterResponse;
import data.event.LoginSucceedEvent;
import data.event.MyInfoReceivedEvent;
import data.event.VerificationRequestResponse;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.Date;
import java.util.regex.Pattern;

import manager.DataRepository;

import net.jhoobin.jhub.util.AccountUtil;

import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Implements the Google API client's connection-failure callback and the account manager's sign-in
 * result callback, so both report back into this fragment's progress dialog and login flow.
 */
public class LoginFragment extends BusFragment implements
        GoogleApiClient.OnConnectionFailedListener,
        DibaacheAccountManager.OnGoogleSignInResult {

    @Bind(R.id.button_login)
    Button loginButton;
    @Email
    @Bind(R.id.username_input)
    EditText username;
    /**
     * Saripaar length rule: 6 to 70 characters, with error_password_length as its message.
     */
    @Length(min = 6, max = 70, messageResId = R.string.error_password_length)
    @Bind(R.id.password_input)
    EditText password;
    @Bind(R.id.button_guest_login)
    Button guestButton;
    @Bind(R.id.login_layout)
    RelativeLayout loginLayout;
    @Bind(R.id.verification_layout)
    RelativeLayout verificationLayout;
    @Bind(R.id.back_icon)
    ImageView backIcon;
    @Bind(R.id.verification_code_edit_text)
    EditText verificationCodeEditText;
    @Bind(R.id.resend_button)
    TextView resendButton;
    @Bind(R.id.count_down_text_view)
    TextView countDownTextView;
    /**
     * Normalised form of the number last entered, set by onLogin. register,
     * requestVerificationCode and the billing intent all read it, so it must be set before the
     * verification layout appears.
     */
    String mobileNumber = "";
    @Bind(R.id.submit_verification_code)
    Button submitVerificationCode;
    @Bind(R.id.toggle_visibility)
    ImageView toggleVisibilityBtn;
    /**
     * Created only when setLoginLayoutParams finds the 300-second wait still running, so it may be
     * null. Every cancel site checks for null first.
     */
    CountDownTimer loginTimer;
    /**
     * Set just before a register call and cleared when its LoginRegisterResponse arrives. A
     * response that comes while it is false only re-enables the submit button.
     */
    private boolean requestLocked = false;
    private boolean verificationCodeLocked = false;
    /**
     * Both are copied from a successful LoginRegisterResponse. Either a new user or one without
     * interests is sent to interest selection instead of the dashboard.
     */
    private boolean isNewUser = false;
    private boolean hasInterest = true;
    /**
     * Starts true, so the first toggle tap switches the field to the hidden password type.
     */
    private boolean passwordVisible = true;
    private final static int REQUEST_GET_ACCOUNT = 112;
    private boolean firstLoginDoneByGoogle = false;
    /**
     * Set by GoogleLoginSucceedEvent. The LOAD info handler then calls setGoogle on the account
     * manager.
     */
    private boolean isSignInWithGoogle = false;
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            result.isSuccess();
        }
    };
    /**
     * Callback for the purchase flow started in openIrancellSDK. On success it sets requestLocked
     * first, so the LoginRegisterResponse that register produces is handled. It then registers the
     * purchase's MSISDN with no code and stores the purchase token.
     */
    private IabHelper.OnIabPurchaseFinishedListener finishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                requestLocked = true;
                DibaacheNetService.register(purchase.getMSISDN(), null, true);
                DibaachePreferences.setIrancellVasToken(purchase.getToken());
            }
        }
    };

    /**
     * Checks prefix and total length only. It accepts '+98' with 13 characters, '09' with 11, or
     * '9' with 10. For example, '9121234567' (10 characters, starts with '9') passes, while
     * '0912123456' (10 characters, starts with '0') fails all three tests.
     */
    private boolean phonePattern(String phone) {
        if ((phone.startsWith("+98") && phone.length() == 13)
                || (phone.startsWith("09") && phone.length() == 11)
                || (phone.startsWith("9") && phone.length() == 10)) {

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestInitialData() {
    }

    /**
     * Together with the empty requestInitialData, this screen sends no request until the user
     * acts.
     */
    @Override
    protected boolean sendsRequestAutomatically() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    protected void initUI() {
        AccountUtil.removeAccount();
        username.requestFocus();

        // SHOW_FORCED opens the keyboard for the focused username field and keeps it open until it
        // is explicitly hidden. That is why onLogin hides it before waiting for the reply.
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        ((SignUpLoginActivity) getActivity()).setOnBackPressedListener(new OnBackPressed() {
            @Override
            public void onBackPressed(BaseEvent.ReceiverName receiver) {
                if (backIcon.getVisibility() == View.VISIBLE) {
                    onBackIconClick();
                } else {
                    getActivity().finish();
                }
            }
        });

        // Must run after the views are bound, because it reads loginLayout, resets the button
        // colours and may start loginTimer to rewrite loginButton's text.
        setLoginLayoutParams();

        // Recolours the two buttons on every edit. A number matching phonePattern highlights login
        // red; anything else, including an empty field, highlights guest instead.
        username.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(phonePattern(s.toString()))
                    updateLoginButtons(true);
                else
                    updateLoginButtons(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The SMS_RECEIVED broadcast that smsReceiver listens for needs RECEIVE_SMS granted at
        // runtime, so it is requested when the UI is built.
        requestSmsPermission();
    }

    /**
     * Pre-fills the billing flow with mobileNumber and lets the user edit it. It then launches the
     * subscription purchase with finishedListener as its callback, and the activity result returns
     * through onActivityResult. If another async operation is already running, the exception is
     * only printed.
     */
    public void openIrancellSDK() {
        try {
            Intent intent = new Intent();
            intent.putExtra("msisdn", mobileNumber);
            intent.putExtra("editAble", true);
            DibaacheApplication.getIrancellSDK().setFillInIntent(intent);
            DibaacheApplication.getIrancellSDK().launchSubscriptionPurchaseFlow(this,
                    "subscription_sku", 35,
                    finishedListener, "sdfsdf");
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(SmsReceivedEvent event) {
        // Codes are auto-filled only while the verification layout is on screen. An SMS that
        // arrives while the login layout is showing is ignored.
        if (verificationLayout.getVisibility() == View.VISIBLE) {
            verificationCodeEditText.setText(event.code);
        }
    }

    private void requestSmsPermission() {
        // 444 is this fragment's own request code, and onRequestPermissionsResult matches the same
        // value.
        int permissionCheck = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECEIVE_SMS);
        if (permissionCheck != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // no permission - ask for one
            requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 444);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 444) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission", "Contact permission has now been granted. Showing result.");
                Toast.makeText(getContext(), "Contact Permission is Granted", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("Permission", "Contact permission was NOT granted.");
            }
        }
    }

    /**
     * Only swaps the background drawables; enabling and disabling loginButton happens in
     * setLoginLayoutParams and its timer.
     */
    public void updateLoginButtons(boolean isLoginSel) {
        if (isLoginSel) {
            loginButton.setBackgroundResource(R.drawable.button_pressed_red);
            guestButton.setBackgroundResource(R.drawable.button_pressed_gray);
        } else {
            guestButton.setBackgroundResource(R.drawable.button_pressed_red);
            loginButton.setBackgroundResource(R.drawable.button_pressed_gray);
        }
    }

    private void goToForgotPassword() {
        // The true flag is the only thing that separates this call from onSignUp, which opens the
        // same activity with false.
        PageChanger.goToRegisterActivity(getActivity(), true);
    }

    @Subscribe
    public void onEvent(LoginSucceedEvent event) {
        // A generic login success only starts a user-info load. Navigation waits for the resulting
        // MyInfoReceivedEvent.
        DataRepository.getInstance().getMyInfo(ConnectionUtils.isNetworkOnline(), MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
    }

    @Subscribe
    public void onEvent(GoogleLoginSucceedEvent event) {
        // Setting isSignInWithGoogle here is what makes the later LOAD handler mark the account as
        // Google.
        firstLoginDoneByGoogle = event.firstLoginDoneByGoogle;
        isSignInWithGoogle = true;
        DataRepository.getInstance().getMyInfo(ConnectionUtils.isNetworkOnline(), MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
    }

    @Subscribe
    public void onEvent(LoginFailedEvent event) {
        // Only code 401 shows the login error toast; every failure closes the progress dialog.
        if (event.code == 401) {
            Logger.toast(R.string.error_login);
        }
        dismissProgressDialog();
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdowns from touching views after the fragment is gone.
        verificationTimer.cancel();
        if (loginTimer != null)
            loginTimer.cancel();
    }

    @Subscribe
    public void onEvent(MyInfoReceivedEvent event) {
        onGettingInitDataResponse(event);
        // Both timers are cancelled before the type check, so even a non-LOAD info event stops the
        // countdowns.
        verificationTimer.cancel();
        if (loginTimer != null)
            loginTimer.cancel();
        if (event.type != MyInfoReceivedEvent.MY_INFO_TYPE.LOAD) return;
        // A detached fragment has no activity to navigate from or to finish, so handling stops
        // here.
        if ((getActivity() == null)) {
            return;
        }
        if (this.isSignInWithGoogle)
            DibaacheAccountManager.getInstance().setGoogle();
        dismissProgressDialog();
        // The fragment unregisters from the bus before navigating, so no further login events
        // reach it while the activity finishes.
        if (BusProvider.getBus().isRegistered(this))
            BusProvider.getBus().unregister(this);

        if (isNewUser || !hasInterest) {
            // First page after sign up
            PageChanger.goToSelectInterest(getContext(), true);
        } else {
            PageChanger.goToDashboard(getContext());
        }
        Logger.log("login goToDashboard", 1);
        DataRepository.syncWithMyInfoResponse(event);
        getActivity().finish();
    }

    /**
     * Back presses are handled by the listener that initUI installs on SignUpLoginActivity, so
     * this override does nothing.
     */
    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }

    /**
     * Registered in onStart and unregistered in onStop, so codes are caught only while the
     * fragment is started. The two calls must stay paired, because unregisterReceiver throws for a
     * receiver that is not registered.
     */
    SmsReceiver smsReceiver = new SmsReceiver();

    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        // The Google client is built and connected on every start and torn down in onStop, giving
        // it the same lifetime as smsReceiver.
        DibaacheAccountManager.getInstance().initGoogleAPIClient(this.getActivity(), this);
        DibaacheAccountManager.getInstance().connectGoogleApiClient();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(smsReceiver);
        DibaacheAccountManager.getInstance().stopAutoManageGoogleApiClient(this.getActivity());
        DibaacheAccountManager.getInstance().disconnectGoogleApiClient();
    }

    @Override
    public boolean canUnregisterAfterPause() {
        return false;
    }


    @OnClick(R.id.forget_pass_btn)
    public void onClickForgetPass() {
        goToForgotPassword();
    }

    @OnClick(R.id.submit_verification_code)
    public void onVerificationClick() {
        // The button stays disabled until a LoginRegisterResponse re-enables it. The submit time
        // is stored before the request, so returning to the login layout within 300 seconds finds
        // login disabled by setLoginLayoutParams.
        submitVerificationCode.setEnabled(false);
        requestLocked = true;
        showProgressDialog();
        DibaachePreferences.setKeyLastTryToSub(new Date().getTime());
        DibaacheNetService.register(mobileNumber, verificationCodeEditText.getText().toString(), false);
    }

    @OnClick(R.id.toggle_visibility)
    public void onChangeVisibility() {
        passwordVisible = !passwordVisible;
        // The selection is read before setInputType and restored after it, and the app font is
        // reapplied. This is needed because changing the input type can replace the typeface and
        // move the cursor.
        int start = password.getSelectionStart();
        int end = password.getSelectionEnd();
        password.setInputType(passwordVisible ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));

        CalligraphyUtils.applyFontToTextView(getActivity(), password, CalligraphyConfig.get().getFontPath());
        password.setSelection(start, end);
        toggleVisibilityBtn.setImageResource(passwordVisible ? R.drawable.ic_baseline_eye_red_24px : R.drawable.ic_baseline_eye_black_24px);
    }

    @OnClick(R.id.button_login)
    public void onLogin() {
        // The value returned by getStringWithEnglishNumber, not the raw text, is both validated
        // here and sent in every later request.
        mobileNumber = StringUtils.getStringWithEnglishNumber(username.getText().toString());
        if (phonePattern(mobileNumber)) {
            // Offline, the user gets a toast and no request is made, so no progress dialog is
            // opened.
            if (!ConnectionUtils.isNetworkOnline()) {
                Logger.toast(R.string.warning_connect_to_network);
                return;
            }

            StringUtils.OPERATOR operator = StringUtils.getOperator(mobileNumber);
            switch (operator) {
                case IRANCELL:
                    break;
                case TELRANO:
                    break;
                default:
                    break;
            }
            // The reply arrives as a CheckUserSubEvent, which closes this progress dialog.
            DibaacheNetService.checkUserSub(mobileNumber);
            showProgressDialog();

            if (AndroidUtilities.isKeyboardShowed(username)) {
                AndroidUtilities.hideKeyboard(username);
            }
        } else {
            Logger.toast(R.string.error_invalid_phone);
        }
    }

    @OnClick(R.id.accept_conditions_text_view)
    public void acceptConditionsClick() {
        DialogLauncher.launchWebViewdialog(getActivity().getSupportFragmentManager(), "file:///android_asset/vas_rules.html");
    }

    @OnClick(R.id.button_signup)
    public void onSignUp() {
        PageChanger.goToRegisterActivity(getActivity(), false);
    }

    @OnClick(R.id.button_guest_login)
    public void onGuestLogin() {
        // Marks the user as anonymous and goes straight to interest selection. It makes no network
        // call, triggers no info load and does not finish this activity.
        DataRepository.setUserAsAnonymous(true);
        PageChanger.goToSelectInterest(getContext(), true);
    }

    @OnClick(R.id.google_sign_in_btn)
    public void gLogin() {
        // The dialog stays open until onFailureGoogleSignIn, onConnectionFailed, or the LOAD info
        // handler after a Google login closes it.
        DibaacheAccountManager.getInstance().signInWithGoogleAPI(this);
        showProgressDialog();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Closes the dialog opened by gLogin, since no sign-in result will follow.
        this.dismissProgressDialog();
        Logger.toastError(R.string.error_google_connection);
    }

    /**
     * Google's sign-in result goes to the account manager. Of the rest, the Irancell SDK gets the
     * result first; only results it does not handle go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DibaacheAccountManager.GOOGLE_SIGN_IN_REQUEST_CODE) {
            // The account lookup reports back through onSuccessGoogleSignIn or
            // onFailureGoogleSignIn on this fragment.
            DibaacheAccountManager.getInstance().getGoogleSignInAccount(data, this);
            return;
        }
        if (!DibaacheApplication.getIrancellSDK().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        Logger.log("onActivityResult handled by IABUtil", 0);
    }

    @Override
    public void onSuccessGoogleSignIn(GoogleSignInAccount account) {
        // The same ID token is stored in preferences and sent to loginByGoogle. The progress
        // dialog from gLogin stays open while the reply is pending.
        DibaachePreferences.putGoogleToken(account.getIdToken());
        DibaacheNetService.loginByGoogle(account.getIdToken());
    }

    @Override
    public void onFailureGoogleSignIn(GoogleSignInAccount account) {
        // Only closes the progress dialog, leaving the user on the login layout.
        dismissProgressDialog();
    }

    private boolean emailPattern(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");

        if (p.matcher(email).matches()) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.back_icon)
    public void onBackIconClick() {
        // Reverses the slide that shows the verification layout and cancels the code countdown.
        // resendButton keeps its current state until initVerificationLayout resets it next time.
        backIcon.setVisibility(View.GONE);
        if (AndroidUtilities.isKeyboardShowed(verificationCodeEditText)) {
            AndroidUtilities.hideKeyboard(verificationCodeEditText);
        }
        AnimationUtils.slideToRightHidden(verificationLayout);
        AnimationUtils.slideFromLeftShow(loginLayout);
        verificationTimer.cancel();
    }

    @Subscribe
    public void onEvent(VerificationRequestResponse response) {
        // On success, the layout switch happens only if verification is not already visible, so a
        // repeated success does not restart the animation or timer. Failure codes 404 and 425
        // share one generic toast, and unlisted codes show nothing.
        dismissProgressDialog();

        if (response.succeed) {
            if (verificationLayout.getVisibility() != View.VISIBLE) {
                backIcon.setVisibility(View.VISIBLE);
                AnimationUtils.slideToLeftHidden(loginLayout);
                AnimationUtils.slideFromRightShow(verificationLayout);
                initVerificationLayout();
            }

        } else {
            switch (response.code) {
                case 404:
                    Logger.toast("خطایی رخ داده است.");
                    break;
                case 423:
                    Logger.toast(getString(R.string.error_password_length));
                    break;
                case 446:
                    Logger.toast(getString(R.string.error_invalid_update_pass_code));
                    break;
                case 425:
                    Logger.toast("خطایی رخ داده است.");
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(CheckUserSubEvent event) {
        dismissProgressDialog();
        // Code 200 loads user info directly. For 425 and 404, the visibility guard makes sure a
        // repeated reply neither re-animates the layout nor asks for a second SMS code.
        switch (event.responseCode) {
            case 200:
                DataRepository.getInstance().getMyInfo(ConnectionUtils.isNetworkOnline(), MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
                break;
            case 425:
            case 404:
                if (verificationLayout.getVisibility() != View.VISIBLE) {
                    backIcon.setVisibility(View.VISIBLE);
                    AnimationUtils.slideToLeftHidden(loginLayout);
                    AnimationUtils.slideFromRightShow(verificationLayout);
                    initVerificationLayout();
                    DibaacheNetService.requestVerificationCode(mobileNumber, false);
                }
                break;
            case 423:
                Logger.toast(getString(R.string.error_password_length));
                break;
            case 446:
                Logger.toast(getString(R.string.error_invalid_update_pass_code));
                break;
            default:
                break;
        }

    }

    /**
     * A single 300000 ms timer (five minutes, ticking every 1000 ms) serves both the first code
     * request and resends; each start sets a new five-minute deadline. It touches views, so it is
     * cancelled in onDestroy, in the info handler and on back.
     */
    CountDownTimer verificationTimer = new CountDownTimer(300000, 1000) {
        @Override
        public void onTick(long leftTimeInMilliseconds) {
            countDownTextView.setText(StringUtils.millisecondsToMMSS(leftTimeInMilliseconds));
        }

        @Override
        public void onFinish() {
            countDownTextView.setVisibility(View.INVISIBLE);
            resendButton.setEnabled(true);
            resendButton.setTextColor(getResources().getColor(R.color.new_ui_red_main));
        }
    };

    public void initVerificationLayout() {
        // Resend stays grey and disabled until the timer's onFinish enables it and turns it red.
        resendButton.setEnabled(false);
        resendButton.setTextColor(getResources().getColor(R.color.new_ui_gray_2));
        countDownTextView.setVisibility(View.VISIBLE);
        verificationTimer.start();
    }

    public void setLoginLayoutParams() {
        // Skipped while the verification layout is showing. Example: the last submit was at T and
        // now is T+120000 ms, so delta is 120 s (under 300) and login is disabled. loginTimer then
        // runs for (T+300000)−(T+120000) = 180000 ms, showing the remaining time every second.
        // When it finishes it re-enables the button and resets the stored time to 0.
        if (loginLayout.getVisibility() != View.VISIBLE) return;
        long currentTime = new Date().getTime();
        updateLoginButtons(false);
        if (checkSendPermission(currentTime)) {
            loginButton.setText("تایید");
        } else {
            loginButton.setEnabled(false);
            loginTimer = new CountDownTimer((DibaachePreferences.getLastTryToSub() + 300000) - currentTime, 1000) {

                public void onTick(long millisUntilFinished) {
                    loginButton.setText(ResourceUtils.getStringFormatted(R.string.try_later_to_sub, StringUtils.millisecondsToMMSS(millisUntilFinished)));
                }

                public void onFinish() {
                    loginButton.setText("تایید");
                    loginButton.setEnabled(true);
                    DibaachePreferences.setKeyLastTryToSub(0);
                }
            };
            loginTimer.start();
        }
    }

    public boolean checkSendPermission(long currentTime) {
        // A stored 0 means no pending attempt. Otherwise the elapsed milliseconds are
        // integer-divided to seconds, so 299999 ms gives 299 and blocks, while 300000 ms gives 300
        // and allows.
        if (DibaachePreferences.getLastTryToSub() == 0)
            return true;
        long delta = (currentTime - DibaachePreferences.getLastTryToSub()) / 1000;
        if (delta >= 300) {
            return true;
        }
        return false;

    }

    @OnClick(R.id.resend_button)
    public void onResendClick() {
        // Repeats initVerificationLayout's button reset and countdown, then requests a code again
        // for the same mobileNumber. Resend becomes available again only when the timer finishes.
        resendButton.setEnabled(false);
        resendButton.setTextColor(getResources().getColor(R.color.new_ui_gray_2));
        verificationTimer.start();
        countDownTextView.setVisibility(View.VISIBLE);
        DibaacheNetService.requestVerificationCode(mobileNumber, false);
    }

    @Subscribe
    public void onEvent(LoginRegisterResponse loginRegisterResponse) {
        // Submit is re-enabled for every response, but the rest runs only when requestLocked was
        // set. On success, the stored submit time is cleared and user info is loaded, and the LOAD
        // handler closes the dialog. A 404 returns to the login layout and re-checks the
        // 300-second wait, so after a code submission login stays disabled for the rest of it. A
        // 426 keeps the user on code entry.
        submitVerificationCode.setEnabled(true);
        verificationCodeLocked = false;
        if (requestLocked) {
            if (loginRegisterResponse.successful) {
                isNewUser = loginRegisterResponse.data.isNew;
                hasInterest = loginRegisterResponse.data.hasInterest;
                DibaachePreferences.setKeyLastTryToSub(0);
                DataRepository.getInstance().getMyInfo(ConnectionUtils.isNetworkOnline(), MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
            } else {
                dismissProgressDialog();
                switch (loginRegisterResponse.responseCode) {
                    case 404:
                        AnimationUtils.slideToRightHidden(verificationLayout);
                        AnimationUtils.slideFromLeftShow(loginLayout);
                        setLoginLayoutParams();
                        break;
                    case 426:
                        Logger.toast(R.string.error_verification_wrong_code);
                        break;

                }
            }
            // Cleared after either outcome, so a duplicate response for the same request is
            // ignored.
            requestLocked = false;
        }
    }

}
