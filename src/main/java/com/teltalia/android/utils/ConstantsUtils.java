/*
 * Holds named constant sets shared across the app, here the post sort orders.
 */
package com.teltalia.android.utils;

public class ConstantsUtils {

    /**
     * Sort orders of a post search; the names are sent to the server as written.
     */
    public enum BROWSE_TYPES {
        popular, newest, most_visisted
    }
}
