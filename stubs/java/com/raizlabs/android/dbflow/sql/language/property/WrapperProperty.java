// Stand-in for DBFlow's WrapperProperty: a column whose model value (an enum) is stored as another type.
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
