/*
 * Wraps another TargetingData and persists its parameters in shared preferences through
 * PrefsWriter. getUrlParamPairs saves the wrapped data and then reads the stored entries back.
 * write keeps only pairs whose key and value are both non-empty, and read turns each stored
 * preference into a string pair.
 */
package com.welsarix.info.provided;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsarix.info.cache.PrefsWriter;
import com.welsarix.utils.StringUtils;

import java.util.Map;

public final class TargetingDataCache extends PrefsWriter implements TargetingData {
    private final TargetingData targetingData;

    public TargetingDataCache(Context context, TargetingData targetingData) {
        super(context);
        this.targetingData = targetingData;
    }

    @Override public final Object read(SharedPreferences prefs) {
        TargetingDataCollection targetingData = new TargetingDataCollection();
        // Each stored entry, whatever its type, becomes a string pair through String.valueOf.
        for (Map.Entry<String, ?> param : prefs.getAll().entrySet()) {
            targetingData.add(new SimpleStringTargetingData(param.getKey(), String.valueOf(param.getValue())));
        }

        return targetingData;
    }

    @Override public final void write(
            SharedPreferences.Editor editor, Object targetingDataValue) {
        TargetingData targetingData = (TargetingData) targetingDataValue;
        for (Map.Entry<String, String> param : targetingData.getUrlParamPairs().entrySet()) {
            if (!StringUtils.isEmpty(param.getKey()) && !StringUtils.isEmpty(param.getValue())) {
                putStringIfNotEmpty(editor, param.getKey(), param.getValue());
            }
        }
    }

    @Override public final Map<String, String> getUrlParamPairs() {
        // Order matters: save runs before get so that the pairs just written are part of what is
        // read back.
        save(targetingData);

        TargetingData cachedParams = (TargetingData) get();
        return cachedParams.getUrlParamPairs();
    }
}
