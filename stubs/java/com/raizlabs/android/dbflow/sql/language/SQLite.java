// Stand-in for DBFlow's SQLite: where select queries start.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** Every caller selects whole rows, so the columns are always all of them. */
    public static Select select(IProperty... properties) {
        return new Select("*");
    }

    public static Select selectCountOf(IProperty... properties) {
        // The properties are ignored, so this always counts every row; DBFlow counts the given
        // column instead, which skips its null values.
        return new Select("COUNT(*)");
    }
}
