/*
 * Skip settings that Gson fills from the "skip", "skipmin" and "sound" keys; a field whose key is
 * absent keeps the int default of 0. soundFlag is private and is read only by toString.
 */
package com.welsarix.vast.model;

import com.google.gson.annotations.SerializedName;

/** Holds info about video skip */
public final class VideoSkipInfo {

  @SerializedName("skip")
  public int skipOffset;
  @SerializedName("skipmin")
  public int skipMinSeconds;
  @SerializedName("sound")
  private int soundFlag;

  @Override
  public final String toString() {
    return "VideoSkipInfo{"
        + "skip="
        + skipOffset
        + ", skipmin="
        + skipMinSeconds
        + ", sound="
        + soundFlag
        + '}';
  }
}
