/*
 * Maps Comment objects to and from the SQLite table Comment. Five columns are bound in one fixed
 * order shared by the insert, update and compiled SQL strings. creationDate passes through a
 * DateConverter taken from the database holder at construction, and deletable is stored as 0 or 1.
 * The commenter field has no column of its own.
 */
package data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Comment_Table extends ModelAdapter<Comment> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(Comment.class, "id");

  public static final Property<String> jsonContent = new Property<String>(Comment.class, "jsonContent");

  public static final Property<String> content = new Property<String>(Comment.class, "content");

  /**
   * The converter is looked up at call time by fetching the registered Comment_Table adapter from
   * FlowManager and reading its DateConverter field.
   */
  public static final TypeConvertedProperty<Long, Date> creationDate = new TypeConvertedProperty<Long, Date>(Comment.class, "creationDate", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((Comment_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
      }
    });

  public static final Property<Boolean> deletable = new Property<Boolean>(Comment.class, "deletable");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,jsonContent,content,creationDate,deletable};

  /**
   * Fetched once in the constructor from the holder's registry for Date, so every Date value goes
   * through the converter the database registered; the cast requires that converter to be a
   * DateConverter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Comment_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Comment> getModelClass() {
    return Comment.class;
  }

  @Override
  public final Comment newInstance() {
    return new Comment();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  /**
   * A duplicate id on insert is ignored, so the stored comment keeps its earlier values.
   */
  @Override
  public final ConflictAction getInsertOnConflictAction() {
    return ConflictAction.IGNORE;
  }

  /**
   * Accepts names with or without backticks because the switch compares against the quoted form;
   * unknown names throw.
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
      
      case "`content`":  {
        return content;
      }
      
      case "`creationDate`":  {
        return creationDate;
      }
      
      case "`deletable`":  {
        return deletable;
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
   * A null creationDate becomes SQL null; otherwise the converter's Long value is stored.
   * deletable is stored as 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, Comment comment) {
    contentValues.put("`id`", comment.id);
    contentValues.put("`jsonContent`", comment.jsonContent);
    final java.lang.String refcontent = comment.content;
    contentValues.put("`content`", refcontent != null ? refcontent : null);
    final java.lang.Long refcreationDate = comment.creationDate != null ? global_typeConverterDateConverter.getDBValue(comment.creationDate) : null;
    contentValues.put("`creationDate`", refcreationDate != null ? refcreationDate : null);
    contentValues.put("`deletable`", comment.deletable ? 1 : 0);
  }

  /**
   * Binds five values starting at start + 1. creationDate uses bindNumberOrNull because the
   * converted Long may be null. With start 0 and deletable true, index 5 receives 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, Comment comment, int start) {
    databaseStatement.bindLong(1 + start, comment.id);
    databaseStatement.bindStringOrNull(2 + start, comment.jsonContent);
    final java.lang.String refcontent = comment.content;
    databaseStatement.bindStringOrNull(3 + start, refcontent != null ? refcontent : null);
    final java.lang.Long refcreationDate = comment.creationDate != null ? global_typeConverterDateConverter.getDBValue(comment.creationDate) : null;
    databaseStatement.bindNumberOrNull(4 + start, refcreationDate != null ? refcreationDate : null);
    databaseStatement.bindLong(5 + start, comment.deletable ? 1 : 0);
  }

  /**
   * The SET values take indices 1 to 5, and the id for the WHERE clause takes index 6.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Comment comment) {
    databaseStatement.bindLong(1, comment.id);
    databaseStatement.bindStringOrNull(2, comment.jsonContent);
    final java.lang.String refcontent = comment.content;
    databaseStatement.bindStringOrNull(3, refcontent != null ? refcontent : null);
    final java.lang.Long refcreationDate = comment.creationDate != null ? global_typeConverterDateConverter.getDBValue(comment.creationDate) : null;
    databaseStatement.bindNumberOrNull(4, refcreationDate != null ? refcreationDate : null);
    databaseStatement.bindLong(5, comment.deletable ? 1 : 0);
    databaseStatement.bindLong(6, comment.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Comment comment) {
    databaseStatement.bindLong(1, comment.id);
  }

  /**
   * Missing or null columns fall back: content to null, deletable to false, and creationDate to
   * whatever the converter returns for null.
   */
  @Override
  public final void loadFromCursor(FlowCursor flowCursor, Comment comment) {
    comment.id = flowCursor.getLongOrDefault("id");
    comment.jsonContent = flowCursor.getStringOrDefault("jsonContent");
    int index_content = flowCursor.getColumnIndex("content");
    if(index_content != -1 && !flowCursor.isNull(index_content)) {
      comment.content = flowCursor.getString(index_content);
    } else {
      comment.content = null;
    }
    int index_creationDate = flowCursor.getColumnIndex("creationDate");
    if(index_creationDate != -1 && !flowCursor.isNull(index_creationDate)) {
      comment.creationDate = global_typeConverterDateConverter.getModelValue(flowCursor.getLong(index_creationDate));
    } else {
      comment.creationDate = global_typeConverterDateConverter.getModelValue(null);
    }
    // SQLite has no boolean type, so the 0 or 1 written by the bind methods is read back through
    // getBoolean.
    int index_deletable = flowCursor.getColumnIndex("deletable");
    if(index_deletable != -1 && !flowCursor.isNull(index_deletable)) {
      comment.deletable = flowCursor.getBoolean(index_deletable);
    } else {
      comment.deletable = false;
    }
  }

  /**
   * Runs a count query filtered by the id clause and reports whether a row with this comment's id
   * is present.
   */
  @Override
  public final boolean exists(Comment comment, DatabaseWrapper databaseWrapper) {
    return SQLite.selectCountOf()
    .from(Comment.class).where(getPrimaryConditionClause(comment)).hasData(databaseWrapper);
  }

  /**
   * Identity is id alone, matching the WHERE clause of the update and delete queries.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Comment comment) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(comment.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Comment`(`id`,`jsonContent`,`content`,`creationDate`,`deletable`) VALUES (?,?,?,?,?)";
  }

  /**
   * creationDate is INTEGER because the converter yields a Long, and deletable is INTEGER holding
   * 0 or 1.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Comment`(`id` INTEGER, `jsonContent` TEXT, `content` TEXT, `creationDate` INTEGER, `deletable` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Comment` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`Comment`";
  }

  /**
   * UPDATE OR REPLACE matches getUpdateOnConflictAction. Repeating id in SET keeps the column
   * order identical to the insert.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `Comment` SET `id`=?,`jsonContent`=?,`content`=?,`creationDate`=?,`deletable`=? WHERE `id`=?";
  }
}
