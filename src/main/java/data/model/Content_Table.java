/*
 * DBFlow model adapter that maps Content objects to the SQLite table `Content`, whose columns are
 * id, jsonContent, url and text, with id as the primary key. The static Property fields name those
 * columns for typed queries. The bind methods fill the `?` placeholders of the SQL strings
 * returned at the bottom, and loadFromCursor copies a row back into a model. Each bind method's
 * positions must follow the column order of its matching SQL string.
 */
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

public final class Content_Table extends ModelAdapter<Content> {
	public static final Property<Long> id = new Property<Long>(Content.class,
			"id");
	public static final Property<String> jsonContent = new Property<String>(
			Content.class, "jsonContent");
	public static final Property<String> url = new Property<String>(
			Content.class, "url");
	public static final Property<String> text = new Property<String>(
			Content.class, "text");
	/**
	 * Order is id, jsonContent, url, text, the same order the insert and update SQL and their bind
	 * positions use.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {
			id, jsonContent, url, text };

	@Override
	public final Class<Content> getModelClass() {
		return Content.class;
	}

	@Override
	public final Content newInstance() {
		return new Content();
	}

	@Override
	public final ConflictAction getUpdateOnConflictAction() {
      // An update that collides with another row's primary key replaces that row instead of
      // failing.
      return ConflictAction.REPLACE;
	}

	@Override
	public final ConflictAction getInsertOnConflictAction() {
      // Inserting a Content whose id already exists does nothing and raises no error, so existing
      // rows change only through the update path.
      return ConflictAction.IGNORE;
	}

	public Content_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Property getProperty(String columnName) {
		// Quoting first lets both bare and backticked names match. For example, "url" and "`url`"
		// both become "`url`" and return the url property. Any other name throws.
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return id;
			case "`jsonContent`":
				return jsonContent;
			case "`url`":
				return url;
			case "`text`":
				return text;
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
			Content model) {
		// ContentValues keys carry the backticks so they line up with the quoted column names of
		// the table.
		values.put("`id`", model.id);
		values.put("`jsonContent`", model.jsonContent);
		values.put("`url`", model.url);
		values.put("`text`", model.text);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement,
			Content model, int start) {
		// Positions are offset by start, so with start 0 they are 1 to 4 and match the four
		// placeholders of the INSERT OR IGNORE query.
		statement.bindLong(1 + start, model.id);
		statement.bindStringOrNull(2 + start, model.jsonContent);
		statement.bindStringOrNull(3 + start, model.url);
		statement.bindStringOrNull(4 + start, model.text);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement,
			Content model) {
		// Positions 1 to 4 fill the SET list. Position 5 binds id again for the WHERE clause, so
		// the row keeps the same id.
		statement.bindLong(1, model.id);
		statement.bindStringOrNull(2, model.jsonContent);
		statement.bindStringOrNull(3, model.url);
		statement.bindStringOrNull(4, model.text);
		statement.bindLong(5, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement,
			Content model) {
		// The single placeholder is the id in `DELETE ... WHERE id=?`.
		statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Content model) {
		// Columns are read by name, so a missing or null column falls back to the cursor's default
		// instead of failing.
		model.id = cursor.getLongOrDefault("id");
		model.jsonContent = cursor.getStringOrDefault("jsonContent");
		model.url = cursor.getStringOrDefault("url");
		model.text = cursor.getStringOrDefault("text");
	}

	@Override
	public final boolean exists(Content model,
			DatabaseWrapper wrapper) {
		// Counts rows that match the primary-key clause, so a row with the same id means the model
		// exists.
		return SQLite.selectCountOf()
			.from(Content.class).where(getPrimaryConditionClause(model))
			.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(
			Content model) {
		OperatorGroup clause = OperatorGroup.clause();
		// id is the only key column, so the clause is a single equality on it.
		clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `Content`(`id` INTEGER, `jsonContent` TEXT, `url` TEXT, `text` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT OR IGNORE INTO `Content`(`id`,`jsonContent`,`url`,`text`) VALUES (?,?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Content` WHERE `id`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE OR REPLACE `Content` SET `id`=?,`jsonContent`=?,`url`=?,`text`=? WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`Content`";
	}
}
