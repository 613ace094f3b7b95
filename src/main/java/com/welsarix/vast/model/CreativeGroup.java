/*
 * Groups a list of creatives. Equality is list equality, so both the elements and their order must
 * match. The list is stored as given, without copying.
 */
package com.welsarix.vast.model;

import java.util.List;

/** Collects Creative entities */
public final class CreativeGroup {

  public final List<Creative> creatives;

  public CreativeGroup(List<Creative> creatives) {
    this.creatives = creatives;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CreativeGroup that = (CreativeGroup) o;
    return creatives != null ? creatives.equals(that.creatives) : that.creatives == null;
  }

  @Override
  public final String toString() {
    return "Creative{" + creatives + '}';
  }
}
