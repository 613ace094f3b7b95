/*
 * Maps ImageUrls objects to rows of the `ImageUrls` table for DBFlow. It stores id and jsonContent
 * directly and flattens the nested origin Image into the url, width and height columns. The column
 * properties are used to build queries, and the bind methods fill the fixed SQL strings below in
 * their column order. loadFromCursor reverses the flattening, so a missing origin is written as
 * three NULLs and read back as null. Inserts that hit an existing id are ignored, while updates
 * replace conflicting rows.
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

public final class ImageUrls_Table extends ModelAdapter<ImageUrls> {

    public static final Property<Long> id = new Property<Long>(ImageUrls.class, "id");

    public static final Property<String> jsonContent = new Property<String>(ImageUrls.class, "jsonContent");

    public static final Property<String> url = new Property<String>(ImageUrls.class, "url");

    public static final Property<Integer> width = new Property<Integer>(ImageUrls.class, "width");

    public static final Property<Integer> height = new Property<Integer>(ImageUrls.class, "height");

    /**
     * Array order matches the column order of the insert, update and creation queries below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, jsonContent, url, width, height};

    public ImageUrls_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ImageUrls> getModelClass() {
        return ImageUrls.class;
    }

    @Override
    public final ImageUrls newInstance() {
        return new ImageUrls();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // Matches the OR REPLACE in getUpdateStatementQuery.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // Matches the INSERT OR IGNORE in getCompiledStatementQuery, so inserting an id that is
        // already stored leaves that row unchanged.
        return ConflictAction.IGNORE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is put into its backticked form first, so both "url" and "`url`" reach the same
        // case; any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`jsonContent`": {
                return jsonContent;
            }
            case "`url`": {
                return url;
            }
            case "`width`": {
                return width;
            }
            case "`height`": {
                return height;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ImageUrls model) {
        contentValues.put("`id`", model.id);
        contentValues.put("`jsonContent`", model.jsonContent);
        // A null origin still writes all three columns, as explicit NULLs, so the ContentValues
        // always carries all five keys.
        if (model.origin != null) {
            contentValues.put("`url`", model.origin.url);
            contentValues.put("`width`", model.origin.width);
            contentValues.put("`height`", model.origin.height);
        } else {
            contentValues.putNull("`url`");
            contentValues.putNull("`width`");
            contentValues.putNull("`height`");
        }
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, ImageUrls model, int start) {
        // start shifts every index so these five values can follow other parameters; with start 0
        // they fill placeholders 1 to 5 of the insert query.
        databaseStatement.bindLong(1 + start, model.id);
        databaseStatement.bindStringOrNull(2 + start, model.jsonContent);
        if (model.origin != null) {
            databaseStatement.bindStringOrNull(3 + start, model.origin.url);
            databaseStatement.bindLong(4 + start, model.origin.width);
            databaseStatement.bindLong(5 + start, model.origin.height);
        } else {
            databaseStatement.bindNull(3 + start);
            databaseStatement.bindNull(4 + start);
            databaseStatement.bindNull(5 + start);
        }
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, ImageUrls model) {
        databaseStatement.bindLong(1, model.id);
        databaseStatement.bindStringOrNull(2, model.jsonContent);
        if (model.origin != null) {
            databaseStatement.bindStringOrNull(3, model.origin.url);
            databaseStatement.bindLong(4, model.origin.width);
            databaseStatement.bindLong(5, model.origin.height);
        } else {
            databaseStatement.bindNull(3);
            databaseStatement.bindNull(4);
            databaseStatement.bindNull(5);
        }
        // Parameter 6 is the WHERE `id`=? of the update query, so the row is matched by the same
        // id that parameter 1 writes back.
        databaseStatement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, ImageUrls model) {
        databaseStatement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, ImageUrls model) {
        // Id and jsonContent fall back to defaults when their column is missing or null.
        model.id = flowCursor.getLongOrDefault("id");
        model.jsonContent = flowCursor.getStringOrDefault("jsonContent");
        int index_urlRef = flowCursor.getColumnIndex("url");
        int index_widthRef = flowCursor.getColumnIndex("width");
        int index_heightRef = flowCursor.getColumnIndex("height");
        // origin is rebuilt only when all three columns exist and hold values; a row with a url
        // but a NULL width, for instance, loads origin as null and drops the partial data.
        if (index_urlRef != -1 && !flowCursor.isNull(index_urlRef) && index_widthRef != -1 && !flowCursor.isNull(index_widthRef) && index_heightRef != -1 && !flowCursor.isNull(index_heightRef)) {
            model.origin = new Image();
            model.origin.url = flowCursor.getString(index_urlRef);
            model.origin.width = flowCursor.getInt(index_widthRef);
            model.origin.height = flowCursor.getInt(index_heightRef);
        } else {
            model.origin = null;
        }
    }

    @Override
    public final boolean exists(ImageUrls model, DatabaseWrapper wrapper) {
        // Checks for a row with the model's id, using the clause from getPrimaryConditionClause.
        return SQLite.selectCountOf()
        .from(ImageUrls.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ImageUrls model) {
        // The primary key is id alone, so the clause is a single equality on it.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `ImageUrls`(`id`,`jsonContent`,`url`,`width`,`height`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is the sole primary key; the flattened origin columns carry no constraints and may be
        // NULL.
        return "CREATE TABLE IF NOT EXISTS `ImageUrls`(`id` INTEGER, `jsonContent` TEXT, `url` TEXT ,`width` INTEGER ,`height` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ImageUrls` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`ImageUrls`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `ImageUrls` SET `id`=?,`jsonContent`=?,`url`=?,`width`=?,`height`=? WHERE `id`=?";
    }
}
