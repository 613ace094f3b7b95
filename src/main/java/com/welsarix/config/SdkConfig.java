/*
 * Holds SDK settings: a consent flag kept in a static field, and a snapshot of caching,
 * failure-reporting and excluded-container settings. getSdkConfig asks SdkConfigPreferences for a
 * Builder filled from SharedPreferences and builds an SdkConfig from it. SdkConfigPreferences also
 * writes the same Builder type back.
 */
package com.welsarix.config;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class SdkConfig {
    /**
     * Kept only in memory: false at each process start, and never read from or written to
     * preferences here.
     */
    private static boolean gdprConsentFlag = false;

    public static void GDPRconsentflag(boolean consent) {
        gdprConsentFlag = consent;
    }

    public static boolean getGdprConsentFlag( ){
        return gdprConsentFlag;
    }
    public static SdkConfig getSdkConfig(final Context appContext) {
        // The cast assumes get() yields a Builder, such as SdkConfigPreferences.read returns; any
        // other type fails with ClassCastException.
        final Builder builder = (Builder) new SdkConfigPreferences(appContext).get();
        return builder.build();
    }

    private final Set<String> excludedContainers;
    private final boolean cachingEnabled;
    private final boolean admFailReportingEnabled;

    private SdkConfig(final boolean cachingEnabled, final boolean admFailReportingEnabled,
                      final Set<String> excluded) {
        this.cachingEnabled = cachingEnabled;
        this.admFailReportingEnabled
                = admFailReportingEnabled;
        // The set is stored as given, not copied, so the config shares it with the Builder that
        // built it.
        this.excludedContainers = excluded;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SdkConfig config = (SdkConfig) o;

        if (cachingEnabled != config.cachingEnabled
                || admFailReportingEnabled != config.admFailReportingEnabled) {
            return false;
        }
        // Null-safe on excludedContainers: two nulls compare equal, one null does not.
        if (excludedContainers != null) {
            return excludedContainers.equals(config.excludedContainers);
        }
        return config.excludedContainers == null;
    }


    public Set<String> getExcluded() {
        return this.excludedContainers;
    }

    public boolean isAdmFailReportingEnabled() {
        return this.admFailReportingEnabled;
    }

    public boolean isCachingEnabled() {
        return this.cachingEnabled;
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "cachingEnabled=" + cachingEnabled +
                ", excludedContainers=" + excludedContainers +
                '}';
    }


    public static class Builder {
        @SuppressWarnings({"FieldMayBeFinal", "FieldCanBeLocal"})
        private SdkConfigPreferences loader;
        /**
         * Defaults when not overwritten are caching on, reporting on and no exclusions; the fields
         * are package-private so SdkConfigPreferences fills them directly.
         */
        boolean cachingEnabled = true;
        boolean reportingEnabled = true;
        Set<String> excludedContainers = new HashSet<>();

        Builder(final SdkConfigPreferences sdkConfigPreferences) {
            this.loader = sdkConfigPreferences;
        }

        final SdkConfig build() {
            return new SdkConfig(this.cachingEnabled, this.reportingEnabled, this.excludedContainers);
        }
    }
}
