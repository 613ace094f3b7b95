/*
 * Hashes a string with SHA-1 and returns the digest as 40 lowercase hex digits, or the input
 * itself if hashing fails.
 */
package com.welsarix.utils;

import java.security.MessageDigest;

public final class Sha1Utils {

    public static String sha1Hex(String str) {
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Characters outside ISO-8859-1 are encoded as '?', so strings that differ only in
            // such characters hash alike.
            byte[] bytes = str.getBytes("iso-8859-1");
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();
            // byte[] to hex string
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                int half = (b >>> 4) & 0x0F;
                int two_halfs = 0;
                // Runs twice per byte, high nibble first and then low: 0xA7 gives "a" followed by
                // "7".
                do {
                    sb.append(
                            (0 <= half) && (half <= 9)
                                    ? (char) ('0' + half)
                                    : (char) ('a' + (half - 10)));
                    half = b & 0x0F;
                } while (two_halfs++ < 1);
            }
            result = sb.toString();
        } catch (Exception ex) {
            new StringBuilder().append("Cannot encode '").append(str).append("' to SHA1");
            result = str;
        }
        return result;
    }
}
