/*
 * Posts system notifications for pushes, with one slot per notification type. The type's ordinal
 * is both the notification id and the PendingIntent request code, so a new push of a type replaces
 * the one shown and its tap intent.
 */
package com.teltalia.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.NotificationOpenedActivity;

public class PushNotificationUtils {

    /**
     * Sent by name in a notification's "type" extra.
     */
    public enum NOTIFICATION_TYPE {POST_SUGGESTION, LIKE, COMMENT, FOLLOW}

    private static final String CHANNEL_ID = "teltalia";
    /**
     * Indexed by NOTIFICATION_TYPE ordinal, so this order must follow the enum's declaration
     * order; for example, COMMENT, with ordinal 2, uses the post comment title.
     */
    private static final int[] TITLES = {R.string.notification_suggestion_post_title, R.string.notification_post_like_title,
            R.string.notification_post_comment_title, R.string.notification_collection_follow_title};

    /**
     * Shows a push of one type; a later push of the same type replaces it. Tapping it opens
     * NotificationOpenedActivity with the push's type and data.
     */
    public static void showNotification(Context context, NOTIFICATION_TYPE type, String data) {
        Intent intent = new Intent(context, NotificationOpenedActivity.class)
                .putExtra("type", type.name())
                .putExtra("data", data);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with this request code, so
        // a tap carries the newest data.
        PendingIntent contentIntent = PendingIntent.getActivity(context, type.ordinal(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O onward. Creating a channel whose id already exists leaves
        // it in place, so each push can call this again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(type.ordinal(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.image_placeholder)
                .setContentTitle(context.getString(TITLES[type.ordinal()]))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
