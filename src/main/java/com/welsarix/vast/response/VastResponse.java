/*
 * Gson target for the JSON ad response. The short keys "p_c", "adm" and "events" fill the skip
 * info, the VAST markup and the tracking URLs, and a missing key leaves its field null. toString
 * prints all three.
 */
package com.welsarix.vast.response;

import com.welsarix.vast.model.TrackingUrls;
import com.welsarix.vast.model.VideoSkipInfo;
import com.google.gson.annotations.SerializedName;

public class VastResponse {
    @SerializedName("p_c")
    VideoSkipInfo skipInfo;

    @SerializedName("adm")
    String adMarkup;

    @SerializedName("events")
    TrackingUrls events;

    @Override
    public String toString() {
        return "VastResponse{" +
                "adm='" + adMarkup + '\'' +
                ", videoSkipInfo=" + skipInfo +
                ", eventsInfo=" + events +
                '}';
    }
}
