// Stand-in for DBFlow's SQLite: where select queries start.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... properties) {
        if (properties.length == 0) {
            return new Select("*");
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getQuery());
        }
        return new Select(columns.toString());
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(*)");
    }
}
