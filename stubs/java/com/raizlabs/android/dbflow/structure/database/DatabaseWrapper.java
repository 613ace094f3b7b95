// Stand-in for DBFlow's DatabaseWrapper: the open database that queries, statements and migrations run on.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void execSQL(String query);

    FlowCursor rawQuery(String query, String[] selectionArgs);

    DatabaseStatement compileStatement(String query);
}
