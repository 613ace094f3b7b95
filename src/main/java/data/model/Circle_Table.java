/*
 * Maps Circle objects to and from the SQLite table Circle through the ModelAdapter contract. The
 * static properties name the four columns for queries, and getProperty resolves a column name to
 * one of them. The bind methods write a Circle's fields into insert, update or delete statements,
 * in a fixed column order that must match the SQL strings at the bottom. loadFromCursor reads rows
 * back, and the id-only primary clause drives exists, update and delete.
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Circle_Table extends ModelAdapter<Circle> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(Circle.class, "id");

  public static final Property<String> jsonContent = new Property<String>(Circle.class, "jsonContent");

  public static final Property<String> name = new Property<String>(Circle.class, "name");

  /**
   * Stored as the enum constant's name text, so renaming a DefaultType constant makes existing
   * rows load with a null defaultType.
   */
  public static final WrapperProperty<String, DefaultType> defaultType = new WrapperProperty<String, DefaultType>(Circle.class, "defaultType");

  /**
   * Order matches the column order of the create, insert and update SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,jsonContent,name,defaultType};

  public Circle_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Circle> getModelClass() {
    return Circle.class;
  }

  @Override
  public final Circle newInstance() {
    return new Circle();
  }

  /**
   * Updates run as UPDATE OR REPLACE, matching getUpdateStatementQuery.
   */
  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * Inserting a Circle whose id already exists is skipped, matching INSERT OR IGNORE, so changing
   * an existing row requires an update.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  /**
   * The input is normalized to the backtick-quoted form the cases use, so both id and `id` match;
   * any other name throws.
   */
  @Override
  public final Property getProperty(String columnName) {
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`":  {
        return id;
      }
      
      case "`jsonContent`":  {
        return jsonContent;
      }
      
      case "`name`":  {
        // Qualified because the local variable name shadows the static column property.
        return Circle_Table.name;
      }
      
      case "`defaultType`":  {
        return defaultType;
      }
      
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are" 
          +" calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Keys are backtick-quoted column names. A null defaultType is stored as SQL null; otherwise its
   * enum name is stored.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, Circle circle) {
    contentValues.put("`id`", circle.id);
    contentValues.put("`jsonContent`", circle.jsonContent);
    final java.lang.String refName = circle.name;
    contentValues.put("`name`", refName != null ? refName : null);
    final java.lang.String refdefaultType = circle.defaultType != null ? circle.defaultType.name() : null;
    contentValues.put("`defaultType`", refdefaultType != null ? refdefaultType : null);
  }

  /**
   * Positions are offset by start so these four values can follow other bound values in the same
   * statement; with start 0 they fill indices 1 to 4, in getCompiledStatementQuery order.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, Circle circle, int start) {
    databaseStatement.bindLong(1 + start, circle.id);
    databaseStatement.bindStringOrNull(2 + start, circle.jsonContent);
    final java.lang.String refName = circle.name;
    databaseStatement.bindStringOrNull(3 + start, refName != null ? refName : null);
    final java.lang.String refdefaultType = circle.defaultType != null ? circle.defaultType.name() : null;
    databaseStatement.bindStringOrNull(4 + start, refdefaultType != null ? refdefaultType : null);
  }

  /**
   * Binds the SET values at 1 to 4 and the WHERE id at 5. For a circle with id 7, both index 1 and
   * index 5 receive 7, so the id is rewritten to its own value.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Circle circle) {
    databaseStatement.bindLong(1, circle.id);
    databaseStatement.bindStringOrNull(2, circle.jsonContent);
    final java.lang.String refName = circle.name;
    databaseStatement.bindStringOrNull(3, refName != null ? refName : null);
    final java.lang.String refdefaultType = circle.defaultType != null ? circle.defaultType.name() : null;
    databaseStatement.bindStringOrNull(4, refdefaultType != null ? refdefaultType : null);
    databaseStatement.bindLong(5, circle.id);
  }

  /**
   * Binds only the id, which fills the single placeholder of the delete query.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Circle circle) {
    databaseStatement.bindLong(1, circle.id);
  }

  /**
   * id and jsonContent use the cursor's defaulting getters. name and defaultType fall back to null
   * when the column is absent (index -1) or holds SQL null.
   */
  @Override
  public final void loadFromCursor(FlowCursor flowCursor, Circle circle) {
    circle.id = flowCursor.getLongOrDefault("id");
    circle.jsonContent = flowCursor.getStringOrDefault("jsonContent");
    int index_name = flowCursor.getColumnIndex("name");
    if(index_name != -1 && !flowCursor.isNull(index_name)) {
      circle.name = flowCursor.getString(index_name);
    } else {
      circle.name = null;
    }
    int index_defaultType = flowCursor.getColumnIndex("defaultType");
    if(index_defaultType != -1 && !flowCursor.isNull(index_defaultType)) {
      // Unknown enum names are read as null
      try {
        circle.defaultType = DefaultType.valueOf(flowCursor.getString(index_defaultType));
      } catch (IllegalArgumentException e) {
        circle.defaultType = null;
      }
    } else {
      circle.defaultType = null;
    }
  }

  /**
   * Runs a count query filtered by the id clause and reports whether it finds a matching row.
   */
  @Override
  public final boolean exists(Circle circle, DatabaseWrapper databaseWrapper) {
    return SQLite.selectCountOf()
    .from(Circle.class).where(getPrimaryConditionClause(circle)).hasData(databaseWrapper);
  }

  /**
   * Identity is the id column alone, so Circles with equal ids map to the same row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Circle circle) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(circle.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Circle`(`id`,`jsonContent`,`name`,`defaultType`) VALUES (?,?,?,?)";
  }

  /**
   * IF NOT EXISTS makes repeated creation a no-op. id is the INTEGER primary key, and defaultType
   * is TEXT holding the enum name.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Circle`(`id` INTEGER, `jsonContent` TEXT, `name` TEXT, `defaultType` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Circle` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Circle`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Putting id in SET as well keeps the same column shape as the insert. OR REPLACE resolves a
    // uniqueness conflict by replacing the conflicting row.
    return "UPDATE OR REPLACE `Circle` SET `id`=?,`jsonContent`=?,`name`=?,`defaultType`=? WHERE `id`=?";
  }
}
