// Stand-in for DBFlow's SQLiteType: the column types the migrations add.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    /**
     * DBFlow's enum also has INTEGER, REAL and BLOB.
     */
    TEXT
}
