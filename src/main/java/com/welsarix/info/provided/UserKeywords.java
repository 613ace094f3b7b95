/*
 * Collects keyword strings into a set and sends them as one comma-joined keywords parameter, or
 * sends no parameter when the set is empty.
 */
package com.welsarix.info.provided;

import com.welsarix.utils.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserKeywords implements TargetingData {
    /**
     * A HashSet drops duplicates, so adding "news" twice still yields one entry. The joined order
     * follows set iteration, not insertion order.
     */
    private Set<String> keywords = new HashSet<>();

    public UserKeywords addKeywords(Collection<String> keywords) {
        this.keywords.addAll(keywords);
        return this;
    }

    public UserKeywords addKeywords(String... keywords) {
        this.keywords.addAll(Arrays.asList(keywords));
        return this;
    }

    @Override public Map<String, String> getUrlParamPairs() {
        if (keywords.size() > 0) {
            return Collections.singletonMap("keywords", joinKeywords());
        } else {
            return Collections.emptyMap();
        }
    }

    private String joinKeywords() {
        return StringUtils.joinStrings(keywords, ",");
    }

    @Override public String toString() {
        return "UserKeywords{" + joinKeywords() + "}";
    }
}
