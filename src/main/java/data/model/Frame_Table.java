package data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Frame_Table extends ModelAdapter<Frame> {
	public static final Property<Long> id = new Property<Long>(Frame.class,
			"id");
	public static final Property<String> jsonContent = new Property<String>(
			Frame.class, "jsonContent");
	public static final Property<String> name = new Property<String>(
			Frame.class, "name");
	/**
	 * Holds the three columns in table order: id, jsonContent, name.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {
			id, jsonContent, name };

	@Override
	public final Class<Frame> getModelClass() {
		return Frame.class;
	}

	@Override
	public final Frame newInstance() {
		return new Frame();
	}

	@Override
	public final ConflictAction getUpdateOnConflictAction() {
      // Updates use UPDATE OR REPLACE, so a key clash overwrites the other row.
      return ConflictAction.REPLACE;
	}

	@Override
	public final ConflictAction getInsertOnConflictAction() {
      // Inserts use INSERT OR IGNORE, so a second insert with an existing id is silently skipped.
      return ConflictAction.IGNORE;
	}

	public Frame_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Property getProperty(String columnName) {
		// Names are quoted before the switch, so "name" and "`name`" both resolve to the name
		// property. Unknown names throw IllegalArgumentException.
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return id;
			case "`jsonContent`":
				return jsonContent;
			case "`name`":
				return name;
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values,
			Frame model) {
		values.put("`id`", model.id);
		values.put("`jsonContent`", model.jsonContent);
		values.put("`name`", model.name);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement,
			Frame model, int start) {
		// start shifts every index. With start 0, id goes to position 1 and name to position 3 of
		// the three-placeholder INSERT.
		statement.bindLong(1 + start, model.id);
		statement.bindStringOrNull(2 + start, model.jsonContent);
		statement.bindStringOrNull(3 + start, model.name);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement,
			Frame model) {
		// Positions 1 to 3 are the SET values. Position 4 repeats id for `WHERE id=?`, which keeps
		// this binding in step with the update query.
		statement.bindLong(1, model.id);
		statement.bindStringOrNull(2, model.jsonContent);
		statement.bindStringOrNull(3, model.name);
		statement.bindLong(4, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement,
			Frame model) {
		// Binds only the key, matching the one placeholder of the delete query.
		statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Frame model) {
		// Reads by column name, taking the cursor default when a column is absent or null.
		model.id = cursor.getLongOrDefault("id");
		model.jsonContent = cursor.getStringOrDefault("jsonContent");
		model.name = cursor.getStringOrDefault("name");
	}

	@Override
	public final boolean exists(Frame model,
			DatabaseWrapper wrapper) {
		// Returns true when at least one row has the model's id.
		return SQLite.selectCountOf()
			.from(Frame.class).where(getPrimaryConditionClause(model))
			.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(
			Frame model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS makes table creation harmless when the table is already there.
		return "CREATE TABLE IF NOT EXISTS `Frame`(`id` INTEGER, `jsonContent` TEXT, `name` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT OR IGNORE INTO `Frame`(`id`,`jsonContent`,`name`) VALUES (?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Frame` WHERE `id`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE OR REPLACE `Frame` SET `id`=?,`jsonContent`=?,`name`=? WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`Frame`";
	}
}
