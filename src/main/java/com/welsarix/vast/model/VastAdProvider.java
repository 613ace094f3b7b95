package com.welsarix.vast.model;

/** Provides contract for {@link VastAd} */
public interface VastAdProvider {

  /** Returns wrapped ad */
  InLineAd getInLine();

  /** NULL_VAST_AD */
  VastAdProvider NULL_AD_SOURCE =
      new VastAdProvider() {
        @Override
        public InLineAd getInLine() {
          // Builds a fresh empty InLineAd on every call, so its collections are never null.
          return new InLineAd.Builder().build();
        }

        @Override
        public String toString() {
          return "NULL_VAST_AD";
        }
      };
}
