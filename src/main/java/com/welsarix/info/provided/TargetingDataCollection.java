/*
 * Merges several TargetingData sources into one map. add copies a source's pairs, and a later
 * source overwrites an earlier one that has the same key. getUrlParamPairs returns the internal
 * map itself, so callers see later additions.
 */
package com.welsarix.info.provided;

import java.util.HashMap;
import java.util.Map;

public final class TargetingDataCollection implements TargetingData {
    private Map<String, String> params = new HashMap<>();

    public final TargetingDataCollection add(TargetingData targetingData) {
        params.putAll(targetingData.getUrlParamPairs());
        return this;
    }

    @Override
    public final Map<String, String> getUrlParamPairs() {
        return params;
    }

    @Override
    public final String toString() {
        return "TargetingDataCollection{" + params + '}';
    }
}
