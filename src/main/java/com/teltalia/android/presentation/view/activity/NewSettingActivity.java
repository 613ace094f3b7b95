/*
 * Settings screen that shows the user's name, email and mobile number with edit actions, plus
 * password, logout and information pages. Each onStart requests the profile from the server. The
 * reply handler stores it as originalProfile, keeps a separate copy as changedProfile, and draws
 * it with fill. Text edits arrive as SimpleSettingTextSetEvent: the handler writes the value into
 * changedProfile, redraws, and sends the profile to the server, and later confirmation events
 * reconcile the two profiles. Logout shows a confirmation dialog, and the sign-out steps run in
 * the PositiveButtonClickedUIEvent handler.
 */
package com.teltalia.android.presentation.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.AfterVerifyResponse;
import com.teltalia.android.presentation.uievent.PositiveButtonClickedUIEvent;
import com.teltalia.android.presentation.uievent.SimpleSettingTextSetEvent;
import com.teltalia.android.presentation.uievent.UniqueNameEvent;
import com.teltalia.android.presentation.view.dialog.ChangeNameDialog;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.presentation.view.dialog.DibaacheAlertDialog;
import com.teltalia.android.utils.DibaacheAccountManager;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.NavigationUtils;

import data.DibaacheNetService;
import data.event.ChangeEmailEvent;
import data.event.ProfileSettingReceivedEvent;
import data.model.Member;

import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

public class NewSettingActivity extends ToolbarActivity {
    @Bind(R.id.name_text_view)
    TextView nameTextView;
    @Bind(R.id.edit_name)
    TextView editName;
    @Bind(R.id.email_text_view)
    TextView emailTextView;
    @Bind(R.id.edit_email)
    TextView editEmail;
    @Bind(R.id.mobile_text_view)
    TextView mobileTextView;
    @Bind(R.id.edit_mobile)
    TextView editMobile;
    @Bind(R.id.edit_password)
    TextView editPassword;
    /**
     * changedProfile is the object that edits are written into and sent to the server, and
     * originalProfile is the last profile taken as confirmed. Both stay null until the first
     * ProfileSettingReceivedEvent, which is why the edit click handlers check for it.
     */
    private Member changedProfile;
    private Member originalProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Google API client is set up here so that the logout handler can later check its
        // connection and sign out through it.
        DibaacheAccountManager.getInstance().initGoogleAPIClient(NewSettingActivity.this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull
                                           ConnectionResult connectionResult) {

            }
        });
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the request runs on every onStart, returning to this screen reloads the profile,
        // and the reply replaces both profile fields.
        DibaacheNetService.getProfileSettings();
    }

    @Subscribe
    public void onEvent(ProfileSettingReceivedEvent e) {
        originalProfile = e.member;
        // A separate Member object, so field assignments on changedProfile leave originalProfile's
        // fields as received until a later handler reassigns it.
        changedProfile = new Member(originalProfile);
        fill(originalProfile);
    }

    /**
     * Each of the three fields is shown when non-null; for a null one, its value view is hidden
     * and its edit view reads the complete label. A present name keeps its edit view with the edit
     * label, while a present email or mobile number hides its edit view. Example: a member with
     * only an email shows the email text, hides the email edit view, and shows complete for both
     * name and mobile.
     */
    public void fill(Member member) {
        if (member.uniqueName != null) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(member.uniqueName);
            editName.setText(R.string.setting_edit);
        } else {
            nameTextView.setVisibility(View.GONE);
            editName.setText(R.string.setting_complete);
        }
        if (member.email != null) {
            emailTextView.setVisibility(View.VISIBLE);
            emailTextView.setText(member.email);
            editEmail.setVisibility(View.GONE);
        } else {
            emailTextView.setVisibility(View.GONE);
            editEmail.setText(R.string.setting_complete);
        }
        if (member.mobileNumber != null) {
            mobileTextView.setVisibility(View.VISIBLE);
            mobileTextView.setText(member.mobileNumber);
            editMobile.setVisibility(View.GONE);
        } else {
            mobileTextView.setVisibility(View.GONE);
            editMobile.setText(R.string.setting_complete);
        }
    }


    @Subscribe
    public void onEvent(SimpleSettingTextSetEvent simpleSettingTextSetEvent) {
        // Only changedProfile is modified. aboutMe is not among the fields fill draws, so that
        // case redraws unchanged views. The update is sent for every type, including one that
        // matches none of these cases, and changedProfile must already exist.
        switch (simpleSettingTextSetEvent.settingType) {
            case FullName:
                changedProfile.uniqueName = simpleSettingTextSetEvent.value;
                fill(changedProfile);
                break;
            case EMAIL:
                changedProfile.email = simpleSettingTextSetEvent.value;
                fill(changedProfile);
                break;
            case PHONE:
                changedProfile.mobileNumber = simpleSettingTextSetEvent.value;
                fill(changedProfile);
                break;
            case ABOUT_ME:
                changedProfile.aboutMe = simpleSettingTextSetEvent.value;
                fill(changedProfile);
                break;
        }
        DibaacheNetService.updateProfileSetting(changedProfile, simpleSettingTextSetEvent.settingType);
    }

    @Subscribe
    public void onEvent(AfterVerifyResponse e) {
        // After this, both fields refer to the same Member object, so later edits to
        // changedProfile also appear in originalProfile until the next profile reply.
        originalProfile = changedProfile;
        fill(originalProfile);
    }

    /**
     * A refused name: the server's profile, with the old name, is asked for and shown again.
     */
    @Subscribe
    public void onEvent(UniqueNameEvent e) {
        // A success needs nothing here, since the text-set handler has already drawn the new name.
        if (!e.successfull) {
            Logger.toastError(R.string.error_name_not_changed);
            DibaacheNetService.getProfileSettings();
        }
    }

    @Subscribe
    public void onEvent(ChangeEmailEvent e) {
        if (e.successful) {
            // The confirmed email goes into originalProfile, and changedProfile is pointed at that
            // same object, so both now share it.
            originalProfile.email = e.email;
            changedProfile = originalProfile;
            fill(changedProfile);
        }
    }

    @Override
    protected void handleToolbar() {
        setTitle(R.string.title_activity_setting);
        super.handleToolbar();
    }


    /**
     * Runs for every PositiveButtonClickedUIEvent received. For a Google sign-in, the client must
     * be connected; without a connection the error is shown and nothing else happens. Otherwise
     * the Google sign-out is started without waiting for its result, then the user tag is removed
     * and the logout event raised.
     */
    @Subscribe
    public void onEvent(PositiveButtonClickedUIEvent event) {
        if (DibaacheAccountManager.getInstance().isSignInWithGoogle()) {
            if (!DibaacheAccountManager.getInstance().isConnectedGoogleApiClient()) {
                Logger.toastError(R.string.error_google_connection);
                return;
            }
            DibaacheAccountManager.getInstance().signOutWithGoogleAPI(new ResultCallback() {
                @Override
                public void onResult(@NonNull Result result) {

                }
            });
        }
        DibaacheAccountManager.getInstance().removeUserTag();
        DataRepository.logoutEvent();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_setting_new;
    }

    @OnClick(R.id.setting_layout)
    public void settingClick() {
    }

    @OnClick(R.id.edit_name)
    public void editNameClick() {
        // The check is on changedProfile, but the dialog is seeded with originalProfile's name.
        // Both are set together on the first profile reply, and later handlers only assign
        // non-null values, so the check covers both.
        if (changedProfile != null) {
            ChangeNameDialog.newInstance(originalProfile.uniqueName, false).show(getSupportFragmentManager(), null);
        } else
            Logger.toastError(R.string.profile_change_not_found);
    }

    @OnClick(R.id.edit_email)
    public void editEmailClick() {
        // The change is applied to the profile, so it waits for the profile as the name does.
        if (changedProfile != null)
            DialogLauncher.launchChangeEmailDialog(getSupportFragmentManager());
        else
            Logger.toastError(R.string.profile_change_not_found);
    }

    @OnClick(R.id.edit_mobile)
    public void editMobileClick() {
    }

    @OnClick(R.id.edit_password)
    public void editPasswordClick() {
        NavigationUtils.goToActivity(ChangePasswordActivity.class, getActivity());
    }

    @OnClick(R.id.app_notifications_layout)
    public void appNotifClick() {
    }

    @OnClick(R.id.logout_layout)
    public void logOutClick() {

        // This only builds and shows the confirmation. The sign-out steps themselves are in the
        // PositiveButtonClickedUIEvent handler.
        final DibaacheAlertDialog dialog = new DibaacheAlertDialog.Builder()
                .setTitle(R.string.logout)
                .setMessage(R.string.warning_logout_earase_data)
                .setPositiveBtnText(R.string.logout)
                .setNegativeBtnText(R.string.cancel)
                .build();

        dialog.show(getSupportFragmentManager(), null);
    }


    @OnClick(R.id.rules_layout)
    public void rulesClick() {
        // The terms, help, contact, about and cooperation pages are HTML files bundled in the
        // app's assets, opened in a web view dialog.
        DialogLauncher.launchWebViewdialog(getSupportFragmentManager(), "file:///android_asset/terms.html");
    }

    @OnClick(R.id.help_layout)
    public void helpClick() {
        DialogLauncher.launchWebViewdialog(getSupportFragmentManager(), "file:///android_asset/help.html");
    }

    @OnClick(R.id.contact_us_layout)
    public void contactUsClick() {
        DialogLauncher.launchWebViewdialog(getSupportFragmentManager(), "file:///android_asset/contact_us.html");
    }

    @OnClick(R.id.about_us_layout)
    public void aboutUsClick() {
        DialogLauncher.launchWebViewdialog(getSupportFragmentManager(), "file:///android_asset/about_us.html");
    }

    @OnClick(R.id.cooperation_us_layout)
    public void cooperationUsClick() {
        DialogLauncher.launchWebViewdialog(getSupportFragmentManager(), "file:///android_asset/cooperation_us.html");
    }
}
