// Stand-in for DBFlow's ModelAdapter: what a generated _Table overrides, and the inserts, updates and deletes run through it.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract ConflictAction getUpdateOnConflictAction();

    public abstract ConflictAction getInsertOnConflictAction();

    public abstract IProperty[] getAllColumnProperties();

    public abstract Property getProperty(String columnName);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getUpdateStatementQuery();

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    /**
     * Updates the row with the model's key if there is one, else inserts it.
     */
    public boolean save(T model) {
        // When update changes no row, this returns false, whereas DBFlow's save falls back to an
        // insert.
        return exists(model) ? update(model) : insert(model) != -1;
    }

    /**
     * The row id, or -1 when the insert's conflict action ignored it.
     */
    public long insert(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // The new row id is returned but not written into the model, whereas DBFlow passes it
            // to updateAutoIncrement and sends a change notification.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
