/*
 * DBFlow model adapter for ImageTag objects and the SQLite table `ImageTag`, whose columns are id,
 * jsonContent, name, tagId and topicCode, with id as the primary key. The Property constants name
 * the columns for queries, the bind methods fill the insert, update and delete placeholders in
 * column order, and loadFromCursor restores a model from a row. Only id identifies a row, so tagId
 * and topicCode are plain data columns.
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

public final class ImageTag_Table extends ModelAdapter<ImageTag> {
	public static final Property<Long> id = new Property<Long>(ImageTag.class,
			"id");
	public static final Property<String> jsonContent = new Property<String>(
			ImageTag.class, "jsonContent");
	public static final Property<String> name = new Property<String>(
			ImageTag.class, "name");
	/**
	 * tagId is typed Integer, unlike id, which is typed Long. It is still bound with bindLong, and
	 * the int value widens.
	 */
	public static final Property<Integer> tagId = new Property<Integer>(
			ImageTag.class, "tagId");
	public static final Property<String> topicCode = new Property<String>(
			ImageTag.class, "topicCode");
	/**
	 * The five columns in the order every SQL string and bind method uses.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {
			id, jsonContent, name, tagId, topicCode };

	@Override
	public final Class<ImageTag> getModelClass() {
		return ImageTag.class;
	}

	@Override
	public final ImageTag newInstance() {
		return new ImageTag();
	}

	@Override
	public final ConflictAction getUpdateOnConflictAction() {
      // On a key clash during update, the other row is replaced.
      return ConflictAction.REPLACE;
	}

	@Override
	public final ConflictAction getInsertOnConflictAction() {
      // An insert with an id that is already stored is skipped without an error.
      return ConflictAction.IGNORE;
	}

	public ImageTag_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Property getProperty(String columnName) {
		// After quoting, "tagId" and "`tagId`" both map to the tagId property. A name from another
		// table throws.
		switch (QueryBuilder.quoteIfNeeded(columnName)) {
			case "`id`":
				return id;
			case "`jsonContent`":
				return jsonContent;
			case "`name`":
				return name;
			case "`tagId`":
				return tagId;
			case "`topicCode`":
				return topicCode;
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
			ImageTag model) {
		// Keys are backticked to match the table's quoted column names.
		values.put("`id`", model.id);
		values.put("`jsonContent`", model.jsonContent);
		values.put("`name`", model.name);
		values.put("`tagId`", model.tagId);
		values.put("`topicCode`", model.topicCode);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement,
			ImageTag model, int start) {
		// With start 0, the positions run 1 to 5: id, jsonContent, name, tagId, topicCode.
		statement.bindLong(1 + start, model.id);
		statement.bindStringOrNull(2 + start, model.jsonContent);
		statement.bindStringOrNull(3 + start, model.name);
		statement.bindLong(4 + start, model.tagId);
		statement.bindStringOrNull(5 + start, model.topicCode);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement,
			ImageTag model) {
		// SET takes positions 1 to 5. Position 6 binds id again for the WHERE clause of the update
		// query.
		statement.bindLong(1, model.id);
		statement.bindStringOrNull(2, model.jsonContent);
		statement.bindStringOrNull(3, model.name);
		statement.bindLong(4, model.tagId);
		statement.bindStringOrNull(5, model.topicCode);
		statement.bindLong(6, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement,
			ImageTag model) {
		// Deletes by primary key only.
		statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, ImageTag model) {
		model.id = cursor.getLongOrDefault("id");
		model.jsonContent = cursor.getStringOrDefault("jsonContent");
		model.name = cursor.getStringOrDefault("name");
		// tagId is read with the int accessor to match its Integer property. A missing or null
		// value yields the cursor default.
		model.tagId = cursor.getIntOrDefault("tagId");
		model.topicCode = cursor.getStringOrDefault("topicCode");
	}

	@Override
	public final boolean exists(ImageTag model,
			DatabaseWrapper wrapper) {
		// A non-empty count for the model's id means the row exists.
		return SQLite.selectCountOf()
			.from(ImageTag.class).where(getPrimaryConditionClause(model))
			.hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(
			ImageTag model) {
		OperatorGroup clause = OperatorGroup.clause();
		clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final String getCreationQuery() {
		// Creates the table only when absent, with id as its single-column primary key.
		return "CREATE TABLE IF NOT EXISTS `ImageTag`(`id` INTEGER, `jsonContent` TEXT, `name` TEXT, `tagId` INTEGER, `topicCode` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT OR IGNORE INTO `ImageTag`(`id`,`jsonContent`,`name`,`tagId`,`topicCode`) VALUES (?,?,?,?,?)";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `ImageTag` WHERE `id`=?";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// id is set to the same value it is matched on, so an update never moves a row to another
		// key.
		return "UPDATE OR REPLACE `ImageTag` SET `id`=?,`jsonContent`=?,`name`=?,`tagId`=?,`topicCode`=? WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`ImageTag`";
	}
}
