/*
 * Immutable creative record holding a media file, click URL, tracking events, a companion flag and
 * ad parameters. Instances come only from the nested Builder, whose public fields build passes to
 * the private constructor. Builder's copy constructor seeds it from an existing creative so that a
 * single field can be changed. EMPTY is a shared placeholder with the unsupported media file and
 * an empty event list.
 */
package com.welsarix.vast.model;

import com.welsarix.utils.StringUtils;

import java.util.Collections;
import java.util.List;

/** Holds all data of VAST CreativeView */
public final class Creative {

  public static final Creative EMPTY = new Creative(MediaFile.UNSUPPORTED, "",
      Collections.<TrackingEvent>emptyList(), false, "");
  public final MediaFile mediaFile;
  public final String clickUrl;
  public final List<TrackingEvent> trackingEvents;
  public final boolean companion;
  public final String adParameters;

  private Creative(
      MediaFile media,
      String clickUrl,
      List<TrackingEvent> trackingEvents,
      boolean companion,
      String adParameters) {
    this.mediaFile = media;
    this.clickUrl = clickUrl;
    this.trackingEvents = trackingEvents;
    this.companion = companion;
    this.adParameters = adParameters;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Creative creative = (Creative) o;

    if (companion != creative.companion) return false;
    if (mediaFile != null ? !mediaFile.equals(creative.mediaFile) : creative.mediaFile != null)
      return false;
    if (clickUrl != null ? !clickUrl.equals(creative.clickUrl) : creative.clickUrl != null)
      return false;

    return trackingEvents != null
        ? trackingEvents.equals(creative.trackingEvents)
        : creative.trackingEvents == null;
  }

  @Override
  public final String toString() {
    // The click URL is left out when empty, and the events are left out when null or empty;
    // adParameters is always printed.
    return "{"
        + mediaFile
        + (StringUtils.isEmpty(clickUrl) ? "" : ", clickUrl='" + clickUrl + '\'')
        + (trackingEvents == null || trackingEvents.isEmpty() ? "" : ", trackingEvents=" + trackingEvents)
        + ", companion="
        + companion
        + ", adParameters='"
        + adParameters
        + "'}";
  }

  public static final class Builder {
    public MediaFile mediaFile;
    public boolean companion;
    public List<TrackingEvent> trackingEvents;
    public String clickUrl;
    public String adParameters;

    public Builder() {}

    public Builder(Creative creative) {
      mediaFile = creative.mediaFile;
      companion = creative.companion;
      // The list reference is shared with the source creative, so any change to it shows in both.
      trackingEvents = creative.trackingEvents;
      clickUrl = creative.clickUrl;
      adParameters = creative.adParameters;
    }

    /**
     * Fields that were never set stay null, or false for companion.
     */
    public final Creative build() {
      return new Creative(mediaFile, clickUrl, trackingEvents, companion, adParameters);
    }
  }
}
