/*
 * Year-of-birth targeting value sent under the yob key and left out for years before 1900.
 */
package com.welsarix.info.provided;

import java.util.Collections;
import java.util.Map;

public class YearOfBirth extends SimpleStringTargetingData {
    private int yearOfBirth;

    public YearOfBirth(int yearOfBirth) {
        super("yob", String.valueOf(yearOfBirth));
        this.yearOfBirth = yearOfBirth;
    }

    @Override public Map<String, String> getUrlParamPairs() {
        // For example, 1985 gives {yob=1985}, while 1899 or 0 gives an empty map.
        if (yearOfBirth >= 1900) {
            return super.getUrlParamPairs();
        } else {
            return Collections.emptyMap();
        }
    }
}
