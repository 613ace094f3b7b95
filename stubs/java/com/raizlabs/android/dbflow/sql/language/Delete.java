// Stand-in for DBFlow's Delete: deletes a table's rows, all of them or those matching the conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

public class Delete {

    public static void table(Class<?> table, SQLOperator... conditions) {
        OperatorGroup group = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        List<String> args = new ArrayList<>();
        StringBuilder query = new StringBuilder("DELETE FROM ").append(FlowManager.getTableName(table));
        if (!group.isEmpty()) {
            query.append(" WHERE ");
            group.appendConditionToQuery(query, args);
        }
        DatabaseStatement statement = FlowManager.getDatabaseForTable(table).getWritableDatabase().compileStatement(query.toString());
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindStringOrNull(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
