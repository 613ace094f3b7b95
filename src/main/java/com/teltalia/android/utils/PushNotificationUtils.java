package com.teltalia.android.utils;

public class PushNotificationUtils {

    /**
     * Sent by name in a notification's "type" extra.
     */
    public enum NOTIFICATION_TYPE {POST_SUGGESTION, LIKE, COMMENT, FOLLOW}
}
