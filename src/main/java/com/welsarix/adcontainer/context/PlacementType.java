/*
 * Maps a requested ad size in dp to a placement kind by exact match against fixed width-height
 * tables; banner sizes are checked before interstitial ones, and a size in neither table gives
 * null.
 */
package com.welsarix.adcontainer.context;

public enum PlacementType {
    STANDARD_BANNER, INTERSTITIAL, NATIVE;

    // IAB sizes in dp: width, height
    private static final int[][] BANNER_SIZES = {{320, 50}, {300, 50}, {320, 100}, {468, 60}, {728, 90}, {300, 250}};
    private static final int[][] INTERSTITIAL_SIZES = {{320, 480}, {480, 320}, {768, 1024}, {1024, 768}};

    /**
     * The placement for a banner of the given size in dp, or null when the size is not supported.
     */
    public static PlacementType getPlacementType(int widthDp, int heightDp) {
        if (contains(BANNER_SIZES, widthDp, heightDp)) {
            return STANDARD_BANNER;
        }
        // Orientation matters: 320x480 and 480x320 are separate entries, so a swapped banner size
        // such as 50x320 matches nothing and gives null.
        if (contains(INTERSTITIAL_SIZES, widthDp, heightDp)) {
            return INTERSTITIAL;
        }
        return null;
    }

    private static boolean contains(int[][] sizes, int width, int height) {
        for (int[] size : sizes) {
            if (size[0] == width && size[1] == height) {
                return true;
            }
        }
        return false;
    }
}
