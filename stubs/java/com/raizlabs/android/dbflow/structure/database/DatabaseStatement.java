// Stand-in for DBFlow's DatabaseStatement: a compiled insert, update or delete with its bound values.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    void bindLong(int index, long value);

    void bindStringOrNull(int index, String value);

    void bindNull(int index);

    void bindNumberOrNull(int index, Number value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
