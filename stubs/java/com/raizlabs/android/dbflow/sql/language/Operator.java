// Stand-in for DBFlow's Operator: one column compared with one value, passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final Object value;

    public Operator(String columnName, Object value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName);
        if (value == null) {
            query.append(" IS NULL");
            return;
        }
        query.append("=?");
        // Stored the way the tables write them: enums by name(), booleans as 1/0.
        if (value instanceof Enum) {
            args.add(((Enum) value).name());
        } else if (value instanceof Boolean) {
            args.add((Boolean) value ? "1" : "0");
        } else {
            args.add(String.valueOf(value));
        }
    }
}
