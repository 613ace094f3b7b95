package com.teltalia.android.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.teltalia.android.presentation.view.activity.CollectionListActivity;
import com.teltalia.android.presentation.view.activity.EditInterestsActivity;
import com.teltalia.android.presentation.view.activity.ExploreActivity;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.FullImageActivity;
import com.teltalia.android.presentation.view.activity.HelpActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.view.activity.RegisterActivity;
import com.teltalia.android.presentation.view.activity.SignUpLoginActivity;
import com.teltalia.android.presentation.view.dialog.NewPostDialog;
import com.teltalia.android.presentation.view.fragments.PostListFragment;

import data.model.Collection;
import data.model.Member;
import data.model.Post;
import data.model.SuggestedWebPagePost;

/**
 * Opens the app's screens, each with the extras it reads.
 */
public class PageChanger {

    public static final int REQUEST_COLLECTION = 9;
    public static final int REQUEST_POST = 12;
    public static final String FIRST_TIME = "first time";

    /**
     * Login starts a new task, so nothing opened before it is left behind it.
     */
    public static void goToLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SignUpLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void goToHelpActivity(Activity activity, boolean fromSetting) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("help from setting", fromSetting));
    }

    public static void goToRegisterActivity(Activity activity, boolean forgetPassword) {
        activity.startActivity(new Intent(activity, RegisterActivity.class).putExtra("request id", forgetPassword));
    }

    public static void goToSelectInterest(Context context, boolean firstTime) {
        start(context, new Intent(context, EditInterestsActivity.class).putExtra(FIRST_TIME, firstTime));
    }

    /**
     * The main screen starts a new task, so back from it leaves the app.
     */
    public static void goToDashboard(Context context) {
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void goToPost(Activity activity, Post post) {
        activity.startActivity(hostIntent(activity, PostListActivity.class, post.getId(),
                post.collection != null ? post.collection.getId() : null, REQUEST_POST));
    }

    public static void goToExplore(Activity activity) {
        activity.startActivity(hostIntent(activity, ExploreActivity.class, null, null, PostListFragment.REQUEST_EXPLORE));
    }

    public static void goToCollection(Activity activity, Collection collection) {
        activity.startActivity(hostIntent(activity, PostListActivity.class, collection.getId(),
                collection.owner != null ? collection.owner.getId() : null, REQUEST_COLLECTION));
    }

    /**
     * A member's page is the list of the member's collections.
     */
    public static void goToProfile(Activity activity, Member member) {
        activity.startActivity(hostIntent(activity, CollectionListActivity.class, member.getId(), null, 0));
    }

    public static void goToFullImage(Activity activity, String url) {
        activity.startActivity(new Intent(activity, FullImageActivity.class).putExtra("image url", url));
    }

    /**
     * The new-post form goes over the dialogs it is opened from.
     */
    public static void goToNewPost(FragmentManager fragmentManager, SuggestedWebPagePost suggestedPost) {
        NewPostDialog.newInstance(suggestedPost).show(fragmentManager, null);
    }

    private static Intent hostIntent(Context context, Class<? extends FragmentHostActivity> target,
                                     String mainEntityID, String secondEntityID, int requestID) {
        return new Intent(context, target)
                .putExtra(FragmentHostActivity.MAIN_ENTITY_ID, mainEntityID)
                .putExtra(FragmentHostActivity.SECOND_ENTITY_ID, secondEntityID)
                .putExtra(FragmentHostActivity.REQUEST_ID, requestID);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
