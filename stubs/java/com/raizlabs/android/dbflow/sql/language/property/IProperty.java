// Stand-in for DBFlow's IProperty: a column that a query can name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty<P extends IProperty> {

    /**
     * The quoted column name, e.g. `id`.
     */
    String getQuery();
}
