/*
 * Maps Tag objects to the SQLite table `Tag` for DBFlow. It names five columns, supplies the
 * create, insert, update and delete SQL, binds a Tag's fields into statements or ContentValues,
 * and fills a Tag back from a cursor. The column order id, jsonContent, name, tagId, topicCode is
 * shared by ALL_COLUMN_PROPERTIES, the SQL strings and every binding method, so adding or moving a
 * column means changing all of them together. Rows are keyed by id alone.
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

public final class Tag_Table extends ModelAdapter<Tag> {
    public Tag_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Tag> getModelClass() {
        return Tag.class;
    }

    @Override
    public final Tag newInstance() {
        return new Tag();
    }

    @Override
    public final String getTableName() {
        return "`Tag`";
    }

    /**
     * Updates run as UPDATE OR REPLACE, so an update that clashes on id replaces the conflicting
     * row instead of failing.
     */
    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    /**
     * Inserts run as INSERT OR IGNORE, so inserting a Tag whose id is already stored leaves the
     * existing row unchanged.
     */
    @Override
    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.IGNORE;
    }

    /**
     * id is read and bound as a long, while tagId is a separate int column that holds JSON's
     * tag_id.
     */
    public final static Property<Long> id = new Property<Long>(Tag.class, "id");

    public final static Property<String> jsonContent = new Property<String>(Tag.class, "jsonContent");

    public final static Property<String> name = new Property<String>(Tag.class, "name");

    public final static Property<Integer> tagId = new Property<Integer>(Tag.class, "tagId");

    public final static Property<String> topicCode = new Property<String>(Tag.class, "topicCode");

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both name and `name` reach the name
        // case, and any unknown column throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`jsonContent`": {
                return jsonContent;
            }
            case "`name`": {
                return name;
            }
            case "`tagId`": {
                return tagId;
            }
            case "`topicCode`": {
                return topicCode;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    public final static IProperty[] ALL_COLUMN_PROPERTIES = {id, jsonContent, name, tagId, topicCode};

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // selected and followedByMe have no column here, so this table never stores them.
        return "CREATE TABLE IF NOT EXISTS `Tag`(`id` INTEGER, `jsonContent` TEXT, `name` TEXT, `tagId` INTEGER, `topicCode` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
                                         Tag model) {
        // The ContentValues keys use the same backticked names as the table's columns.
        values.put("`id`", model.id);
        values.put("`jsonContent`", model.jsonContent);
        values.put("`name`", model.name);
        values.put("`tagId`", model.tagId);
        values.put("`topicCode`", model.topicCode);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement,
                                            Tag model, int start) {
        // start shifts the 1-based indexes, so with start 0 the five values fill placeholders 1 to
        // 5 in the order of getCompiledStatementQuery.
        statement.bindLong(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.jsonContent);
        statement.bindStringOrNull(3 + start, model.name);
        statement.bindLong(4 + start, model.tagId);
        statement.bindStringOrNull(5 + start, model.topicCode);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            Tag model) {
        statement.bindLong(1 , model.id);
        statement.bindStringOrNull(2 , model.jsonContent);
        statement.bindStringOrNull(3 , model.name);
        statement.bindLong(4 , model.tagId);
        statement.bindStringOrNull(5 , model.topicCode);
        // The sixth placeholder belongs to WHERE `id`=?, so binding the same id there makes the
        // update target the row keyed by the model's current id.
        statement.bindLong(6 , model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                                            Tag model) {
        statement.bindLong(1 , model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                                     Tag model) {
        // The OrDefault getters return a default value instead of failing when a column is absent
        // or null.
        model.id = cursor.getLongOrDefault("id");
        model.jsonContent = cursor.getStringOrDefault("jsonContent");
        model.name = cursor.getStringOrDefault("name");
        model.tagId = cursor.getIntOrDefault("tagId");
        model.topicCode = cursor.getStringOrDefault("topicCode");
    }

    @Override
    public final boolean exists(Tag model, DatabaseWrapper wrapper) {
        // Counts the rows that match the id clause, and any match means the Tag exists.
        return SQLite.selectCountOf().from(Tag.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Tag model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `Tag`(`id`,`jsonContent`,`name`,`tagId`,`topicCode`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Tag` SET `id`=?,`jsonContent`=?,`name`=?,`tagId`=?,`topicCode`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by id only; bindToDeleteStatement binds that single placeholder.
        return "DELETE FROM `Tag` WHERE `id`=?";
    }
}
