/*
 * Static entry points that build each dialog through its factory or constructor and show it on the
 * given fragment manager with a null tag, so callers need not know each dialog's arguments. Every
 * call creates and shows a new instance. The contact-us entry reuses the web-view dialog with a
 * page bundled in the app's assets instead of a dialog of its own.
 */
package com.teltalia.android.presentation.view.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import data.model.Member;
import data.model.PostType;

/**
 * Shows the app's dialogs.
 */
public class DialogLauncher {

    public static void launchWebViewdialog(FragmentManager fragmentManager, String url) {
        WebViewDialog.newInstance(url).show(fragmentManager, null);
    }

    public static void launchResetPasswordDialog(FragmentManager fragmentManager, String emailOrPhone) {
        ResetPasswordDialog.newInstance(emailOrPhone).show(fragmentManager, null);
    }

    public static void launchContactUsDialog(FragmentManager fragmentManager) {
        launchWebViewdialog(fragmentManager, "file:///android_asset/contact_us.html");
    }

    public static void launchChangeEmailDialog(FragmentManager fragmentManager) {
        // Built with the plain constructor rather than a factory, so this dialog is shown without
        // any arguments bundle set here.
        new ChangeEmailDialog().show(fragmentManager, null);
    }

    public static void launchNewPostFromWebDialog(FragmentManager fragmentManager) {
        NewPostFromWebDialog.newInstance().show(fragmentManager, null);
    }

    public static void launchNewPostFromWebSelectMediaDialog(FragmentManager fragmentManager, PostType type, String url) {
        NewPostFromWebSelectMediaDialog.newInstance(type, url).show(fragmentManager, null);
    }

    public static void launchSelectImage(FragmentManager fragmentManager, Member member, View.OnClickListener listener) {
        SelectImageDialog.newInstance(member, listener).show(fragmentManager, null);
    }

    /**
     * Takes the member first and the fragment manager second, the reverse of the other launchers'
     * order.
     */
    public static void launchFriendshipDialog(Member member, FragmentManager fragmentManager) {
        FriendshipDialog.newInstance(member).show(fragmentManager, null);
    }

    public static void launchChangeFriendCircle(FragmentManager fragmentManager, Member member) {
        ChangeFriendCircleDialog.newInstance(member).show(fragmentManager, null);
    }
}
