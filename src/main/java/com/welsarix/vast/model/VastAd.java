/*
 * Ad contract that adds skip info, tracking URLs, an ad id and a flat creative list to the inline
 * record. NULL_AD is a placeholder: its inline record comes from NULL_AD_SOURCE, and its creatives
 * are an empty list. The skip info, tracking URLs and ad id lookups of NULL_AD return null, so
 * callers must check for null.
 */
package com.welsarix.vast.model;

import java.util.Collections;
import java.util.List;

/** Surrounds necessary {@link VastAd} info */
public interface VastAd extends VastAdProvider {


  VideoSkipInfo getSkipInfo();

  TrackingUrls getTrackingUrls();

  /** Same as VAST id */
  String getAdId();

  List<Creative> getCreatives();

  VastAd NULL_AD = new VastAd() {
    @Override
    public InLineAd getInLine() {
      // NULL_AD_SOURCE builds a new empty InLineAd on each call, so the result has no URLs and no
      // creatives.
      return NULL_AD_SOURCE.getInLine();
    }

    @Override
    public VideoSkipInfo getSkipInfo() {
      return null;
    }

    @Override
    public TrackingUrls getTrackingUrls() {
      return null;
    }

    @Override
    public String getAdId() {
      return null;
    }

    @Override
    public List<Creative> getCreatives() {
      return Collections.emptyList();
    }

    @Override
    public String toString() {
      return "NULL_AD";
    }
  };
}
