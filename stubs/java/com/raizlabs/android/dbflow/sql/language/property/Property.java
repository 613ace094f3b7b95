// Stand-in for DBFlow's Property: a table column that builds conditions on itself.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty<Property<T>> {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        // The table is dropped here, whereas DBFlow keeps it for getTable().
        this.columnName = columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(getQuery(), value);
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }
}
