/*
 * Holds creative-view, skip and complete URLs that Gson fills from the JSON keys named in the
 * SerializedName annotations; completeUrl is private and appears only in toString.
 */
package com.welsarix.vast.model;

import com.google.gson.annotations.SerializedName;

/** Surrounds ad tracking urls */
public final class TrackingUrls {

  @SerializedName("creativeView")
  public String creativeViewUrl;
  @SerializedName("skip")
  public String skipUrl;
  @SerializedName("complete")
  private String completeUrl;

  @Override
  public final String toString() {

    return " {creativeView= "
        + creativeViewUrl
        + ", skip= "
        + skipUrl
        + ", complete= "
        + completeUrl
        + "}";
  }
}
