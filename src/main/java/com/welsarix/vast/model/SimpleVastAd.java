/*
 * VastAd holding an inline record, skip info, tracking URLs and an ad id, each returned exactly as
 * stored. getCreatives flattens the inline record's groups, in order, into a new list on every
 * call. Equality compares only the inline record.
 */
package com.welsarix.vast.model;

import java.util.ArrayList;
import java.util.List;

/** Default implementation of {@link VastAd} */
public class SimpleVastAd implements VastAd {

  private final InLineAd inLine;
  private final VideoSkipInfo skipInfo;
  private final TrackingUrls trackingUrls;
  private final String adId;

  /** Constructs new instance of SimpleVastAd */
  public SimpleVastAd(
      InLineAd inLine, VideoSkipInfo skipInfo, TrackingUrls trackingUrls, String adId) {
    this.inLine = inLine;
    this.skipInfo = skipInfo;
    this.trackingUrls = trackingUrls;
    this.adId = adId;
  }

  @Override
  public final InLineAd getInLine() {
    return inLine;
  }

  @Override
  public final VideoSkipInfo getSkipInfo() {
    return skipInfo;
  }

  @Override
  public final TrackingUrls getTrackingUrls() {
    return trackingUrls;
  }

  @Override
  public final String getAdId() {
    return adId;
  }

  @Override
  public final List<Creative> getCreatives() {
    // For example, groups [[c1, c2], [c3]] give [c1, c2, c3]; the list is new on each call, so
    // callers may change it without touching the ad.
    final List<Creative> groups = new ArrayList<>();
    for (CreativeGroup group : inLine.creatives) {
      groups.addAll(group.creatives);
    }
    return groups;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SimpleVastAd that = (SimpleVastAd) o;
    // Skip info, tracking URLs and ad id are ignored, so ads that differ only in those fields are
    // equal.
    return inLine != null ? inLine.equals(that.inLine) : that.inLine == null;
  }

  @Override
  public String toString() {
    return "SimpleVastAd{"
        + inLine
        + ", "
        + skipInfo
        + ", "
        + trackingUrls
        + ", "
        + adId
        + '}';
  }
}
