/*
 * Inline ad record holding sets of impression and error URLs plus the creative groups. The
 * constructor copies its inputs into a HashSet and an ArrayList, so duplicate URLs collapse and
 * later changes to the caller's collections do not reach the ad. merge seeds a Builder from the
 * other ad, adds this ad's URLs to it, and then calls other.copy, so a subclass that overrides
 * copy keeps its own type. Builder's collections are mutable, and build copies them again through
 * the constructor.
 */
package com.welsarix.vast.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Holds inLine records */
public class InLineAd {

  public final Set<String> impressionUrls;
  public final Set<String> errorUrls;
  public final List<CreativeGroup> creatives;

  protected InLineAd(
      Collection<String> impressionUrls, Collection<String> errorUrls, Collection<CreativeGroup> creatives) {
    this.impressionUrls = new HashSet<>(impressionUrls);
    this.errorUrls = new HashSet<>(errorUrls);
    this.creatives = new ArrayList<>(creatives);
  }

  /**
   * The other ad with this one's impression and error urls added, of the other's kind, so a
   * wrapped wrapper stays a wrapper.
   */
  public InLineAd merge(InLineAd other) {
    // For example, if this ad has impressions {a} and the other has {b} with creatives [g], the
    // result has {a, b} and [g]; this ad's creatives are not carried over.
    Builder builder = new Builder(other);
    builder.impressionUrls.addAll(impressionUrls);
    builder.errorUrls.addAll(errorUrls);
    return other.copy(builder);
  }

  protected InLineAd copy(Builder builder) {
    // The base version always yields a plain InLineAd; subclasses override copy to keep their type
    // through merge.
    return builder.build();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    InLineAd that = (InLineAd) o;

    if (impressionUrls != null
        ? !impressionUrls.equals(that.impressionUrls)
        : that.impressionUrls != null) return false;
    if (errorUrls != null ? !errorUrls.equals(that.errorUrls) : that.errorUrls != null)
      return false;

    return creatives != null ? creatives.equals(that.creatives) : that.creatives == null;
  }

  @Override
  public String toString() {
    return "InLineEntity{"
        + (impressionUrls.isEmpty() ? "" : "impressionUrls=" + impressionUrls)
        + (errorUrls.isEmpty() ? "" : ", errorUrls=" + errorUrls)
        + (creatives.isEmpty() ? "" : ", " + creatives)
        + '}';
  }

  public static final class Builder {
    public Set<String> impressionUrls;
    public Set<String> errorUrls;
    public List<CreativeGroup> creatives;

    public Builder() {
      impressionUrls = new HashSet<>();
      errorUrls = new HashSet<>();
      creatives = new ArrayList<>();
    }

    public Builder(InLineAd inLineAd) {
      // Copies are taken so that editing the builder never alters the source ad.
      impressionUrls = new HashSet<>(inLineAd.impressionUrls);
      errorUrls = new HashSet<>(inLineAd.errorUrls);
      creatives = new ArrayList<>(inLineAd.creatives);
    }

    public final InLineAd build() {
      return new InLineAd(impressionUrls, errorUrls, creatives);
    }
  }
}
