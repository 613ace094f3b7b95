/*
 * Maps SdkConfig settings to and from SharedPreferences under three keys, working in
 * SdkConfig.Builder objects: read fills a Builder, and write takes one and stores its built
 * values.
 */
package com.welsarix.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsarix.info.cache.PrefsWriter;

import java.util.HashSet;
import java.util.Set;

final class SdkConfigPreferences extends PrefsWriter {
    SdkConfigPreferences(final Context context) {
        super(context);
    }

    @Override
    public Object read(final SharedPreferences sharedPreferences) {
        final SdkConfig.Builder builder = new SdkConfig.Builder(this);

        final Set<String> exclusions = sharedPreferences.
                getStringSet("excluded_containers", new HashSet<String>());
        // Entries are copied into the Builder's own set instead of keeping the set
        // SharedPreferences returned; when the key is absent, the empty default leaves no
        // exclusions.
        for (final String excluded : exclusions) {
            builder.excludedContainers.add(excluded);
        }
        builder.cachingEnabled = this.getFlag("caching_enabled", sharedPreferences);
        builder.reportingEnabled = this.getFlag("reporting_enabled", sharedPreferences);
        return builder;
    }

    @Override
    public void write(final SharedPreferences.Editor editor, Object object) {
        final SdkConfig.Builder builder = (SdkConfig.Builder) object;
        final SdkConfig config = builder.build();
        this.putFlag(editor, "caching_enabled", config.isCachingEnabled());
        this.putFlag(editor, "reporting_enabled", config.isAdmFailReportingEnabled());
        final Set<String> excluded = config.getExcluded();
        // A fresh HashSet is stored, so the editor does not hold the config's own set.
        editor.putStringSet("excluded_containers", new HashSet<>(excluded));
    }
}
