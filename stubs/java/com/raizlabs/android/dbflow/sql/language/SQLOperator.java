// Stand-in for DBFlow's SQLOperator: a condition that writes itself into a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends the condition with ? placeholders, and adds their values to args in order.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
