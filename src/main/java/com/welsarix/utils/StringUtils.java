/*
 * Small string helpers: emptiness checks, picking the first non-empty value, joining, timestamps
 * and quote normalising for ad content, plus tag constants.
 */
package com.welsarix.utils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public class StringUtils {

    public static final String DEFAULT_EMPTY_STRING = "";
    public static final String WELSARIX_TAG = "[Nimbo]";
    public static final String WELSARIX_VAST_TAG = "[Nimbo][VAST]";
    public static final String WELSARIX_NATIVE_TAG = "[Nimbo][NATIVE]";

    public static boolean isEmpty(String str) {
        if (str == null || str.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first non-empty arg, then defaultValue if that is non-empty, else "". A null
     * default, or a null arg reached before any non-empty one, throws NullPointerException.
     */
    public static String anyNonEmpty(String defaultValue, String...args) {
        for (final String value : args) {
            if (!value.isEmpty()) {
                return value;
            }
        }

        if (!defaultValue.isEmpty()) {
            return defaultValue;
        }
        return "";
    }

    /**
     * The separator goes only between elements: ["a","b","c"] with "," gives "a,b,c", and an empty
     * collection gives "".
     */
    public static String joinStrings(Collection<String> collection, String separator) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> elements = collection.iterator();
        while (elements.hasNext()) {
            sb.append(elements.next());
            if (elements.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static void printLargeString(String str) {
        final int maxLogStringSize = 500;
        for (int i = 0; i <= str.length() / maxLogStringSize; i++) {
            int start = i * maxLogStringSize;
            int end = (i + 1) * maxLogStringSize;
            end = end > str.length() ? str.length() : end;
            String tmp = str.substring(start, end);
        }
    }

    public static long getCurrentTime() {
        // Milliseconds since the Unix epoch.
        return Calendar.getInstance().getTime().getTime();
    }

    public static String preprocessAdContent(String content) {
        // Curly single quotes become plain apostrophes and backslash-escaped double quotes lose
        // the backslash, so it’s \"ok\" becomes it's "ok".
        return content.replace("’", "'")
                .replace("‘", "'")
                .replace("\\\"", "\"");
    }
}
