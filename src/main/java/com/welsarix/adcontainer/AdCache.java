/*
 * Holds one cached ad as five strings: the container id, the click URL, the path of the stored web
 * archive file, the click counter URL and a time value. It also provides a shared empty instance
 * for the case where nothing is cached.
 */
package com.welsarix.adcontainer;

public class AdCache {
    /**
     * Shared sentinel returned by AdDatabaseHelper.getAdCache when no row matches. deleteAdCache
     * recognises it by reference identity, so an equal-looking instance built elsewhere would not
     * be skipped.
     */
    static final AdCache EMPTY = new AdCache("", "", "", "", "");
    String webArchiveFilePath;
    String adClickUrl;
    String containerId;
    String clickCounter;
    String currentTime;
    /**
     * The argument order (containerId, adClickUrl, path, counter, time) differs from the field
     * order, so callers must pass values in this order.
     */
    AdCache(String containerId, String adClickUrl, String webArchiveFilePath, String clickCounter, String currentTime) {
        this.webArchiveFilePath = webArchiveFilePath;
        this.adClickUrl = adClickUrl;
        this.containerId = containerId;
        this.clickCounter = clickCounter;
        this.currentTime = currentTime;
    }

    @Override
    public String toString() {
        return "AdCache{" +
                "webArchiveFilePath='" + webArchiveFilePath + '\'' +
                ", adClickUrl='" + adClickUrl + '\'' +
                ", containerId='" + containerId + '\'' +
                ", clickCounter='" + clickCounter + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }
}
