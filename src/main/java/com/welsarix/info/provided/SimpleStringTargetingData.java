/*
 * Holds one fixed key and value and exposes them as a single URL parameter pair. Subclasses such
 * as YearOfBirth filter it by overriding getUrlParamPairs.
 */
package com.welsarix.info.provided;

import java.util.Collections;
import java.util.Map;

class SimpleStringTargetingData implements TargetingData {
    private String key;
    private String value;

    SimpleStringTargetingData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override public Map<String, String> getUrlParamPairs() {
        return Collections.singletonMap(key, value);
    }

    @Override public String toString() {
        return "SimpleStringTargetingData{" + key + "=" + value + '}';
    }
}
