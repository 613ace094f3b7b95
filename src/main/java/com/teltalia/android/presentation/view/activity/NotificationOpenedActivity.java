/*
 * Chooses the screen shown when a push notification is opened, using the intent's "type" and
 * "data" extras. The type name sets the title and the fragment. For LIKE, COMMENT and FOLLOW, the
 * data string is parsed with Gson as a JSON list; if parsing fails, the raw string is passed to
 * NPostListFragment instead. Types without a case get an empty Fragment.
 */
package com.teltalia.android.presentation.view.activity;

import android.support.v4.app.Fragment;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.teltalia.android.R;
import com.teltalia.android.presentation.view.fragments.notification.NCollectionListFragment;
import com.teltalia.android.presentation.view.fragments.notification.NPostListFragment;
import com.teltalia.android.utils.PushNotificationUtils;

import data.model.Collection;
import data.model.Post;

import java.lang.reflect.Type;
import java.util.List;

public class NotificationOpenedActivity extends FragmentHostActivity {

    @Override
    protected Fragment getHostedFragment() {
        // valueOf needs the extra to equal a constant's name exactly; a missing extra or an
        // unknown name throws before any fragment is made.
        PushNotificationUtils.NOTIFICATION_TYPE notificationType = PushNotificationUtils.NOTIFICATION_TYPE.valueOf(getIntent().getStringExtra("type"));
        String dataMsg = getIntent().getStringExtra("data");
        Fragment fragment = null;
        switch (notificationType) {
            case POST_SUGGESTION:
                this.setTitle(R.string.notification_suggestion_post_title);
                fragment =  NPostListFragment.newInstance(dataMsg, notificationType);
                break;
            case LIKE:
                this.setTitle(R.string.notification_post_like_title);
                Type postListType = new TypeToken<List<Post>>() {}.getType();
                try {
                    // The payload is tried as a JSON list of posts with dates in the given
                    // pattern; if Gson throws for any reason, the raw string goes to the
                    // string-taking factory instead. Example: a payload that is a single JSON
                    // object rather than an array fails to parse and takes the fallback.
                    fragment = NPostListFragment.newInstance((List<Post>) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(dataMsg, postListType), notificationType);
                } catch (Exception e) {
                    fragment =  NPostListFragment.newInstance(dataMsg, notificationType);
                }
                break;
            case COMMENT:
                this.setTitle(R.string.notification_post_comment_title);
                Type postListType2 = new TypeToken<List<Post>>() {}.getType();
                try {
                    fragment = NPostListFragment.newInstance((List<Post>) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(dataMsg, postListType2), notificationType);
                } catch (Exception e) {
                    fragment =  NPostListFragment.newInstance(dataMsg, notificationType);
                }
                break;
            case FOLLOW:
                this.setTitle(R.string.notification_collection_follow_title);
                Type collectionListType = new TypeToken<List<Collection>>() {}.getType();
                try {
                    fragment = NCollectionListFragment.newInstance((List<Collection>) new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(dataMsg, collectionListType));
                } catch (Exception e) {
                    // A failed collection parse falls back to the post-list fragment with the raw
                    // string, not to a collection fragment.
                    fragment =  NPostListFragment.newInstance(dataMsg, notificationType);
                }
                break;
            default:
                // Constants without a case get a blank Fragment, and the title is left unchanged.
                fragment = new Fragment();
                break;
        }

        return fragment;
    }

    private <T> List<T> getList(String dataMsg) {
        Type postListType = new TypeToken<List<T>>() {}.getType();
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(dataMsg, postListType);
    }
}
