// Stand-in for DBFlow's AndroidDatabase: the DatabaseWrapper over Android's SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class AndroidDatabase implements DatabaseWrapper {

    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return new FlowCursor(database.rawQuery(query, selectionArgs));
    }

    @Override
    public DatabaseStatement compileStatement(String query) {
        final SQLiteStatement statement = database.compileStatement(query);
        return new DatabaseStatement() {
            @Override
            public void bindLong(int index, long value) {
                statement.bindLong(index, value);
            }

            @Override
            public void bindStringOrNull(int index, String value) {
                if (value == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, value);
                }
            }

            @Override
            public void bindNull(int index) {
                statement.bindNull(index);
            }

            @Override
            public void bindNumberOrNull(int index, Number value) {
                if (value == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, value.longValue());
                }
            }

            @Override
            public long executeInsert() {
                return statement.executeInsert();
            }

            @Override
            public long executeUpdateDelete() {
                return statement.executeUpdateDelete();
            }

            @Override
            public void close() {
                statement.close();
            }
        };
    }
}
