/*
 * Converts digits between Persian, Arabic and ASCII forms, formats durations, strips dir
 * attributes from HTML and maps a mobile number to an operator.
 */
package com.teltalia.android.utils;

import java.util.Locale;

public class StringUtils {

    public enum OPERATOR {IRANCELL, TELRANO, OTHER}

    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    public static String getStringWithEnglishNumber(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            // indexOf gives the digit's value, so position 3 in either string becomes '3', and
            // characters found in neither string stay as they are. text must not be null.
            int digit = PERSIAN_DIGITS.indexOf(builder.charAt(i));
            if (digit < 0)
                digit = ARABIC_DIGITS.indexOf(builder.charAt(i));
            if (digit >= 0)
                builder.setCharAt(i, (char) ('0' + digit));
        }
        return builder.toString();
    }

    public static String getStringWithPersianNumber(String text) {
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9')
                builder.setCharAt(i, PERSIAN_DIGITS.charAt(c - '0'));
        }
        return builder.toString();
    }

    /**
     * For example 185000 gives "03:05".
     */
    public static String millisecondsToMMSS(long milliseconds) {
        long seconds = milliseconds / 1000;
        // Minutes are not capped at 59: 3,600,000 ms gives "60:00", and 999 ms gives "00:00"
        // because seconds are truncated.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String removeHtmlDirAttribute(String html) {
        // Only double-quoted dir values are removed; for example, <p dir="rtl"> becomes <p>.
        return html == null ? null : html.replaceAll("\\s+dir\\s*=\\s*\"[^\"]*\"", "");
    }

    /**
     * Reads the operator from the number's prefix; the number may start with +98, 0 or 9.
     */
    public static OPERATOR getOperator(String mobileNumber) {
        String number = mobileNumber.startsWith("+98") ? mobileNumber.substring(3)
                : mobileNumber.startsWith("0") ? mobileNumber.substring(1) : mobileNumber;
        if (number.length() < 3)
            return OPERATOR.OTHER;
        String prefix = number.substring(0, 3);
        // For example, "09351234567" loses its leading 0, and its prefix 935 matches the first
        // pattern, which gives IRANCELL. A number with fewer than three digits left after the
        // strip gives OTHER.
        if (prefix.matches("93[035-9]|90[1-5]|941"))
            return OPERATOR.IRANCELL;
        if (prefix.matches("91\\d|99[0-4]"))
            return OPERATOR.TELRANO;
        return OPERATOR.OTHER;
    }
}
