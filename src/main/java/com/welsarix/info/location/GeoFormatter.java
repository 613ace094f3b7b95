/*
 * Normalizes geo fields into request strings.
 */
package com.welsarix.info.location;

import java.util.Locale;
import java.util.TimeZone;

public final class GeoFormatter {

    /** Upper-case country code, "" when there is none. */
    public static String normalize(String countryCode) {
        return countryCode == null ? "" : countryCode.trim().toUpperCase(Locale.US);
    }

    /** The zone's offset from UTC now, in minutes. */
    public static String normalize(TimeZone timeZone) {
        // Example: a zone at UTC+5:30 gives 19,800,000 ms, divided down to 330; taking the offset
        // now includes daylight saving.
        return String.valueOf(timeZone.getOffset(System.currentTimeMillis()) / 60000);
    }
}
