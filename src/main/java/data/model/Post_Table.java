/*
 * Maps Post objects to rows of the `Post` SQLite table for DBFlow and back. The static properties
 * name each column for building queries, and ALL_COLUMN_PROPERTIES lists them in the same order
 * used by the CREATE, INSERT and UPDATE strings and by the bind methods, so positions 1 to 27 line
 * up everywhere. Writes turn the date into a number through a DateConverter taken from the
 * DatabaseHolder in the constructor, enums into their constant names, booleans into 1 or 0, and
 * the three related objects into their id alone. loadFromCursor reverses this, running one extra
 * query per non-null related id to rebuild those objects.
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
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import data.enums.HtmlContentType;

import java.util.Date;

/**
 * Every bind method reads fields straight off the Post and loadFromCursor assigns them back
 * directly, so Post's fields must stay accessible from this package.
 */
public final class Post_Table extends ModelAdapter<Post> {

  /**
   * Primary key column; delete, update and the existence check all match rows on it alone, so two
   * Post objects with the same id address the same row.
   */
  public static final Property<Long> id = new Property<Long>(Post.class, "id");

  public static final Property<String> jsonContent = new Property<String>(Post.class, "jsonContent");

  /**
   * The column holds a Long while the model field is a Date; the converter is fetched lazily from
   * the registered adapter instance, because it is an instance field set in the constructor, which
   * static initialization cannot reach.
   */
  public static final TypeConvertedProperty<Long, Date> creationTime = new TypeConvertedProperty<Long, Date>(Post.class, "creationTime", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // Requires that FlowManager has registered a Post_Table for the model class; the cast
        // gives access to its private converter field.
        Post_Table adapter = (Post_Table)
          FlowManager.getInstanceAdapter(modelClass);
        return adapter.global_typeConverterDateConverter;
      }
    });

  public static final Property<Integer> faveCount = new Property<Integer>(Post.class, "faveCount");

  public static final Property<Integer> repostCount = new Property<Integer>(Post.class, "repostCount");

  public static final Property<Integer> commentCount = new Property<Integer>(Post.class, "commentCount");

  public static final Property<Boolean> isRepost = new Property<Boolean>(Post.class, "isRepost");

  public static final Property<Boolean> favedByMe = new Property<Boolean>(Post.class, "favedByMe");

  public static final Property<String> name = new Property<String>(Post.class, "name");

  public static final Property<String> summary = new Property<String>(Post.class, "summary");

  public static final Property<String> contentUrl = new Property<String>(Post.class, "contentUrl");

  public static final Property<String> content = new Property<String>(Post.class, "content");

  public static final Property<String> truncatedContent = new Property<String>(Post.class, "truncatedContent");

  public static final Property<String> videoUrl = new Property<String>(Post.class, "videoUrl");

  /**
   * Stores the PostType as text, written with name() and read back with valueOf in loadFromCursor.
   */
  public static final WrapperProperty<String, PostType> type = new WrapperProperty<String, PostType>(Post.class, "type");

  /**
   * This and the next two columns keep only the id of the related ImageUrls, Member and Collection
   * rows; nothing in this adapter saves the related objects themselves, and getCreationQuery
   * declares these columns as foreign keys.
   */
  public static final Property<Long> imageUrls_id = new Property<Long>(Post.class, "imageUrls_id");

  public static final Property<Long> author_id = new Property<Long>(Post.class, "author_id");

  public static final Property<Long> originalCollection_id = new Property<Long>(Post.class, "originalCollection_id");

  public static final Property<Boolean> isAdvertise = new Property<Boolean>(Post.class, "isAdvertise");

  public static final Property<String> adImageUrl = new Property<String>(Post.class, "adImageUrl");

  public static final Property<String> originalWebpage = new Property<String>(Post.class, "originalWebpage");

  public static final Property<String> fullContentUrl = new Property<String>(Post.class, "fullContentUrl");

  public static final WrapperProperty<String, Post.POST_SOURCE> postSource = new WrapperProperty<String, Post.POST_SOURCE>(Post.class, "postSource");

  /**
   * Saved as the constant name, such as PUBLIC, not as the lowercase name Gson uses for JSON, so
   * the table and the JSON form of a privacy value differ in case.
   */
  public static final WrapperProperty<String, PrivacyType> privacy = new WrapperProperty<String, PrivacyType>(Post.class, "privacy");

  public static final WrapperProperty<String, SuggestionReason> reason = new WrapperProperty<String, SuggestionReason>(Post.class, "reason");

  public static final WrapperProperty<String, HtmlContentType> htmlContentType = new WrapperProperty<String, HtmlContentType>(Post.class, "htmlContentType");

  public static final Property<String> htmlFullContent = new Property<String>(Post.class, "htmlFullContent");

  /**
   * The order of the 27 entries matches the column order in getCreationQuery,
   * getCompiledStatementQuery, getUpdateStatementQuery and the bind methods; adding or moving a
   * column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,jsonContent,creationTime,faveCount,repostCount,commentCount,isRepost,favedByMe,name,summary,contentUrl,content,truncatedContent,videoUrl,type,imageUrls_id,author_id,originalCollection_id,isAdvertise,adImageUrl,originalWebpage,fullContentUrl,postSource,privacy,reason,htmlContentType,htmlFullContent};

  /**
   * Used by every bind method and by loadFromCursor for the creationTime column, and reached by
   * the creationTime property through getInstanceAdapter.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Takes whatever converter the holder registered for Date and casts it to DateConverter; a
   * converter of another class there makes this cast throw ClassCastException when the adapter is
   * built.
   */
  public Post_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverterForClass;
    typeConverterForClass = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) typeConverterForClass;
  }

  @Override
  public final Class<Post> getModelClass() {
    return Post.class;
  }

  @Override
  public final String getTableName() {
    return "`Post`";
  }

  @Override
  public final Post newInstance() {
    return new Post();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Matches the OR REPLACE in getUpdateStatementQuery: if an update would break a uniqueness
    // constraint, SQLite removes the conflicting row and the update goes ahead.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Matches the OR IGNORE in getCompiledStatementQuery: inserting a Post whose id already exists
    // leaves the stored row unchanged and raises no error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks, so both id and `id` hit the first case; the match is
    // case-sensitive, so Id falls through to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`jsonContent`": {
        return jsonContent;
      }
      case "`creationTime`": {
        return creationTime;
      }
      case "`faveCount`": {
        return faveCount;
      }
      case "`repostCount`": {
        return repostCount;
      }
      case "`commentCount`": {
        return commentCount;
      }
      case "`isRepost`": {
        return isRepost;
      }
      case "`favedByMe`": {
        return favedByMe;
      }
      case "`name`": {
        return name;
      }
      case "`summary`": {
        return summary;
      }
      case "`contentUrl`": {
        return contentUrl;
      }
      case "`content`": {
        return content;
      }
      case "`truncatedContent`": {
        return truncatedContent;
      }
      case "`videoUrl`": {
        return videoUrl;
      }
      case "`type`": {
        return type;
      }
      case "`imageUrls_id`": {
        return imageUrls_id;
      }
      case "`author_id`": {
        return author_id;
      }
      case "`originalCollection_id`": {
        return originalCollection_id;
      }
      case "`isAdvertise`": {
        return isAdvertise;
      }
      case "`adImageUrl`": {
        return adImageUrl;
      }
      case "`originalWebpage`": {
        return originalWebpage;
      }
      case "`fullContentUrl`": {
        return fullContentUrl;
      }
      case "`postSource`": {
        return postSource;
      }
      case "`privacy`": {
        return privacy;
      }
      case "`reason`": {
        return reason;
      }
      case "`htmlContentType`": {
        return htmlContentType;
      }
      case "`htmlFullContent`": {
        return htmlFullContent;
      }
      default:
        // Any name outside the 27 columns ends here rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Post model) {
    // Writes the same 27 columns as bindToInsertStatement, keyed by backquoted name instead of
    // position; null fields become SQL NULL.
    values.put("`id`", model.id);
    values.put("`jsonContent`", model.jsonContent);
    // A null date stays null; otherwise the converter turns it into a number for the INTEGER
    // column.
    values.put("`creationTime`", model.creationTime != null ? global_typeConverterDateConverter.getDBValue(model.creationTime) : null);
    values.put("`faveCount`", model.faveCount);
    values.put("`repostCount`", model.repostCount);
    values.put("`commentCount`", model.commentCount);
    // Booleans become 1 or 0, which loadFromCursor reads back with getBoolean.
    values.put("`isRepost`", model.isRepost ? 1 : 0);
    values.put("`favedByMe`", model.favedByMe ? 1 : 0);
    values.put("`name`", model.name);
    values.put("`summary`", model.summary);
    values.put("`contentUrl`", model.contentUrl);
    values.put("`content`", model.content);
    values.put("`truncatedContent`", model.truncatedContent);
    values.put("`videoUrl`", model.videoUrl);
    values.put("`type`", model.type != null ? model.type.name() : null);
    // Only the related object's id is written; a missing object writes NULL into the key column,
    // which loadFromCursor reads back as a null object.
    if (model.imageUrls != null) {
      values.put("`imageUrls_id`", model.imageUrls.id);
    } else {
      values.putNull("`imageUrls_id`");
    }

    if (model.author != null) {
      values.put("`author_id`", model.author.id);
    } else {
      values.putNull("`author_id`");
    }

    if (model.originalCollection != null) {
      values.put("`originalCollection_id`", model.originalCollection.id);
    } else {
      values.putNull("`originalCollection_id`");
    }

    values.put("`isAdvertise`", model.isAdvertise ? 1 : 0);
    values.put("`adImageUrl`", model.adImageUrl);
    values.put("`originalWebpage`", model.originalWebpage);
    values.put("`fullContentUrl`", model.fullContentUrl);
    values.put("`postSource`", model.postSource != null ? model.postSource.name() : null);
    values.put("`privacy`", model.privacy != null ? model.privacy.name() : null);
    values.put("`reason`", model.reason != null ? model.reason.name() : null);
    values.put("`htmlContentType`", model.htmlContentType != null ? model.htmlContentType.name() : null);
    values.put("`htmlFullContent`", model.htmlFullContent);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Post model, int start) {
    // Parameter positions are offset by start, so with start 0 id goes to placeholder 1 and
    // htmlFullContent to 27, and with start 5 they go to 6 and 32.
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.jsonContent);
    // bindNumberOrNull lets a null creationTime bind as NULL, whereas the counts and flags are
    // bound with bindLong.
    statement.bindNumberOrNull(3 + start, model.creationTime != null ? global_typeConverterDateConverter.getDBValue(model.creationTime) : null);
    statement.bindLong(4 + start, model.faveCount);
    statement.bindLong(5 + start, model.repostCount);
    statement.bindLong(6 + start, model.commentCount);
    statement.bindLong(7 + start, model.isRepost ? 1L : 0L);
    statement.bindLong(8 + start, model.favedByMe ? 1L : 0L);
    statement.bindStringOrNull(9 + start, model.name);
    statement.bindStringOrNull(10 + start, model.summary);
    statement.bindStringOrNull(11 + start, model.contentUrl);
    statement.bindStringOrNull(12 + start, model.content);
    statement.bindStringOrNull(13 + start, model.truncatedContent);
    statement.bindStringOrNull(14 + start, model.videoUrl);
    // Enum columns store name(); a null enum binds NULL, and loadFromCursor maps NULL back to
    // null.
    statement.bindStringOrNull(15 + start, model.type != null ? model.type.name() : null);
    if (model.imageUrls != null) {
      statement.bindLong(16 + start, model.imageUrls.id);
    } else {
      statement.bindNull(16 + start);
    }
    if (model.author != null) {
      statement.bindLong(17 + start, model.author.id);
    } else {
      statement.bindNull(17 + start);
    }
    if (model.originalCollection != null) {
      statement.bindLong(18 + start, model.originalCollection.id);
    } else {
      statement.bindNull(18 + start);
    }
    statement.bindLong(19 + start, model.isAdvertise ? 1L : 0L);
    statement.bindStringOrNull(20 + start, model.adImageUrl);
    statement.bindStringOrNull(21 + start, model.originalWebpage);
    statement.bindStringOrNull(22 + start, model.fullContentUrl);
    statement.bindStringOrNull(23 + start, model.postSource != null ? model.postSource.name() : null);
    statement.bindStringOrNull(24 + start, model.privacy != null ? model.privacy.name() : null);
    statement.bindStringOrNull(25 + start, model.reason != null ? model.reason.name() : null);
    statement.bindStringOrNull(26 + start, model.htmlContentType != null ? model.htmlContentType.name() : null);
    statement.bindStringOrNull(27 + start, model.htmlFullContent);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Post model) {
    // Binds the SET values at fixed positions 1 to 27 with no offset, in the same order as the
    // insert binding.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.jsonContent);
    statement.bindNumberOrNull(3, model.creationTime != null ? global_typeConverterDateConverter.getDBValue(model.creationTime) : null);
    statement.bindLong(4, model.faveCount);
    statement.bindLong(5, model.repostCount);
    statement.bindLong(6, model.commentCount);
    statement.bindLong(7, model.isRepost ? 1L : 0L);
    statement.bindLong(8, model.favedByMe ? 1L : 0L);
    statement.bindStringOrNull(9, model.name);
    statement.bindStringOrNull(10, model.summary);
    statement.bindStringOrNull(11, model.contentUrl);
    statement.bindStringOrNull(12, model.content);
    statement.bindStringOrNull(13, model.truncatedContent);
    statement.bindStringOrNull(14, model.videoUrl);
    statement.bindStringOrNull(15, model.type != null ? model.type.name() : null);
    if (model.imageUrls != null) {
      statement.bindLong(16, model.imageUrls.id);
    } else {
      statement.bindNull(16);
    }
    if (model.author != null) {
      statement.bindLong(17, model.author.id);
    } else {
      statement.bindNull(17);
    }
    if (model.originalCollection != null) {
      statement.bindLong(18, model.originalCollection.id);
    } else {
      statement.bindNull(18);
    }
    statement.bindLong(19, model.isAdvertise ? 1L : 0L);
    statement.bindStringOrNull(20, model.adImageUrl);
    statement.bindStringOrNull(21, model.originalWebpage);
    statement.bindStringOrNull(22, model.fullContentUrl);
    statement.bindStringOrNull(23, model.postSource != null ? model.postSource.name() : null);
    statement.bindStringOrNull(24, model.privacy != null ? model.privacy.name() : null);
    statement.bindStringOrNull(25, model.reason != null ? model.reason.name() : null);
    statement.bindStringOrNull(26, model.htmlContentType != null ? model.htmlContentType.name() : null);
    statement.bindStringOrNull(27, model.htmlFullContent);
    // Position 28 is the WHERE `id`=? of getUpdateStatementQuery; it repeats the id bound at
    // position 1, so the update targets the row whose id equals the model's current id.
    statement.bindLong(28, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Post model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names come from FlowManager at call time, so those tables' adapters must
    // already be registered; with NO ACTION, no change to a referenced ImageUrls, Member or
    // Collection row is carried over to the Post rows pointing at it.
    return "CREATE TABLE IF NOT EXISTS `Post`(`id` INTEGER, `jsonContent` TEXT, `creationTime` INTEGER, `faveCount` INTEGER, `repostCount` INTEGER, `commentCount` INTEGER, `isRepost` INTEGER, `favedByMe` INTEGER, `name` TEXT, `summary` TEXT, `contentUrl` TEXT, `content` TEXT, `truncatedContent` TEXT, `videoUrl` TEXT, `type` TEXT, `imageUrls_id` INTEGER, `author_id` INTEGER, `originalCollection_id` INTEGER, `isAdvertise` INTEGER, `adImageUrl` TEXT, `originalWebpage` TEXT, `fullContentUrl` TEXT, `postSource` TEXT, `privacy` TEXT, `reason` TEXT, `htmlContentType` TEXT, `htmlFullContent` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`imageUrls_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`author_id`) REFERENCES " + FlowManager.getTableName(Member.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`originalCollection_id`) REFERENCES " + FlowManager.getTableName(Collection.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Post model) {
    // Each column follows one pattern: use the cursor value when the column is present and
    // non-null, otherwise fall back; for ids, counts and strings the fallback is the cursor's
    // OrDefault getter for that name, which also covers a column absent from the projection.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getLong(index_id);
    } else {
      model.id = cursor.getLongOrDefault("id");
    }
    int index_jsonContent = cursor.getColumnIndex("jsonContent");
    if (index_jsonContent != -1 && !cursor.isNull(index_jsonContent)) {
      model.jsonContent = cursor.getString(index_jsonContent);
    } else {
      model.jsonContent = cursor.getStringOrDefault("jsonContent");
    }
    int index_creationTime = cursor.getColumnIndex("creationTime");
    if (index_creationTime != -1 && !cursor.isNull(index_creationTime)) {
      // The stored number is turned back into a Date by the same converter used on write; a
      // missing or NULL column goes through getModelValue(null).
      model.creationTime = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_creationTime));
    } else {
      model.creationTime = global_typeConverterDateConverter.getModelValue(null);
    }
    int index_faveCount = cursor.getColumnIndex("faveCount");
    if (index_faveCount != -1 && !cursor.isNull(index_faveCount)) {
      model.faveCount = cursor.getInt(index_faveCount);
    } else {
      model.faveCount = cursor.getIntOrDefault("faveCount");
    }
    int index_repostCount = cursor.getColumnIndex("repostCount");
    if (index_repostCount != -1 && !cursor.isNull(index_repostCount)) {
      model.repostCount = cursor.getInt(index_repostCount);
    } else {
      model.repostCount = cursor.getIntOrDefault("repostCount");
    }
    int index_commentCount = cursor.getColumnIndex("commentCount");
    if (index_commentCount != -1 && !cursor.isNull(index_commentCount)) {
      model.commentCount = cursor.getInt(index_commentCount);
    } else {
      model.commentCount = cursor.getIntOrDefault("commentCount");
    }
    int index_isRepost = cursor.getColumnIndex("isRepost");
    if (index_isRepost != -1 && !cursor.isNull(index_isRepost)) {
      model.isRepost = cursor.getBoolean(index_isRepost);
    } else {
      // A NULL or absent flag reads as false, the same value a stored 0 gives.
      model.isRepost = false;
    }
    int index_favedByMe = cursor.getColumnIndex("favedByMe");
    if (index_favedByMe != -1 && !cursor.isNull(index_favedByMe)) {
      model.favedByMe = cursor.getBoolean(index_favedByMe);
    } else {
      model.favedByMe = false;
    }
    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = cursor.getStringOrDefault("name");
    }
    int index_summary = cursor.getColumnIndex("summary");
    if (index_summary != -1 && !cursor.isNull(index_summary)) {
      model.summary = cursor.getString(index_summary);
    } else {
      model.summary = cursor.getStringOrDefault("summary");
    }
    int index_contentUrl = cursor.getColumnIndex("contentUrl");
    if (index_contentUrl != -1 && !cursor.isNull(index_contentUrl)) {
      model.contentUrl = cursor.getString(index_contentUrl);
    } else {
      model.contentUrl = cursor.getStringOrDefault("contentUrl");
    }
    int index_content = cursor.getColumnIndex("content");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = cursor.getString(index_content);
    } else {
      model.content = cursor.getStringOrDefault("content");
    }
    int index_truncatedContent = cursor.getColumnIndex("truncatedContent");
    if (index_truncatedContent != -1 && !cursor.isNull(index_truncatedContent)) {
      model.truncatedContent = cursor.getString(index_truncatedContent);
    } else {
      model.truncatedContent = cursor.getStringOrDefault("truncatedContent");
    }
    int index_videoUrl = cursor.getColumnIndex("videoUrl");
    if (index_videoUrl != -1 && !cursor.isNull(index_videoUrl)) {
      model.videoUrl = cursor.getString(index_videoUrl);
    } else {
      model.videoUrl = cursor.getStringOrDefault("videoUrl");
    }
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      // Text that matches no PostType constant makes valueOf throw IllegalArgumentException; it is
      // caught and the field becomes null instead of failing the whole row. The other four enum
      // columns below work the same way.
      try {
        model.type = PostType.valueOf(cursor.getString(index_type));
      } catch (IllegalArgumentException e) {
        model.type = null;
      }
    } else {
      model.type = null;
    }
    int index_imageUrls_id = cursor.getColumnIndex("imageUrls_id");
    if (index_imageUrls_id != -1 && !cursor.isNull(index_imageUrls_id)) {
      // Loads the related ImageUrls with a separate query by id; querySingle gives null when no
      // such row exists, so a dangling key yields a null imageUrls. The author and
      // originalCollection columns below do the same, so one Post row can cost up to three extra
      // queries.
      model.imageUrls = SQLite.select()
          .from(ImageUrls.class).where()
          .and(ImageUrls_Table.id.eq(cursor.getLong(index_imageUrls_id))).querySingle();
    } else {
      model.imageUrls = null;
    }
    int index_author_id = cursor.getColumnIndex("author_id");
    if (index_author_id != -1 && !cursor.isNull(index_author_id)) {
      model.author = SQLite.select()
          .from(Member.class).where()
          .and(Member_Table.id.eq(cursor.getLong(index_author_id))).querySingle();
    } else {
      model.author = null;
    }
    int index_originalCollection_id = cursor.getColumnIndex("originalCollection_id");
    if (index_originalCollection_id != -1 && !cursor.isNull(index_originalCollection_id)) {
      model.originalCollection = SQLite.select()
          .from(Collection.class).where()
          .and(Collection_Table.id.eq(cursor.getLong(index_originalCollection_id))).querySingle();
    } else {
      model.originalCollection = null;
    }
    int index_isAdvertise = cursor.getColumnIndex("isAdvertise");
    if (index_isAdvertise != -1 && !cursor.isNull(index_isAdvertise)) {
      model.isAdvertise = cursor.getBoolean(index_isAdvertise);
    } else {
      model.isAdvertise = false;
    }
    int index_adImageUrl = cursor.getColumnIndex("adImageUrl");
    if (index_adImageUrl != -1 && !cursor.isNull(index_adImageUrl)) {
      model.adImageUrl = cursor.getString(index_adImageUrl);
    } else {
      model.adImageUrl = cursor.getStringOrDefault("adImageUrl");
    }
    int index_originalWebpage = cursor.getColumnIndex("originalWebpage");
    if (index_originalWebpage != -1 && !cursor.isNull(index_originalWebpage)) {
      model.originalWebpage = cursor.getString(index_originalWebpage);
    } else {
      model.originalWebpage = cursor.getStringOrDefault("originalWebpage");
    }
    int index_fullContentUrl = cursor.getColumnIndex("fullContentUrl");
    if (index_fullContentUrl != -1 && !cursor.isNull(index_fullContentUrl)) {
      model.fullContentUrl = cursor.getString(index_fullContentUrl);
    } else {
      model.fullContentUrl = cursor.getStringOrDefault("fullContentUrl");
    }
    int index_postSource = cursor.getColumnIndex("postSource");
    if (index_postSource != -1 && !cursor.isNull(index_postSource)) {
      try {
        model.postSource = Post.POST_SOURCE.valueOf(cursor.getString(index_postSource));
      } catch (IllegalArgumentException e) {
        model.postSource = null;
      }
    } else {
      model.postSource = null;
    }
    int index_privacy = cursor.getColumnIndex("privacy");
    if (index_privacy != -1 && !cursor.isNull(index_privacy)) {
      try {
        model.privacy = PrivacyType.valueOf(cursor.getString(index_privacy));
      } catch (IllegalArgumentException e) {
        model.privacy = null;
      }
    } else {
      model.privacy = null;
    }
    int index_reason = cursor.getColumnIndex("reason");
    if (index_reason != -1 && !cursor.isNull(index_reason)) {
      try {
        model.reason = SuggestionReason.valueOf(cursor.getString(index_reason));
      } catch (IllegalArgumentException e) {
        model.reason = null;
      }
    } else {
      model.reason = null;
    }
    int index_htmlContentType = cursor.getColumnIndex("htmlContentType");
    if (index_htmlContentType != -1 && !cursor.isNull(index_htmlContentType)) {
      try {
        model.htmlContentType = HtmlContentType.valueOf(cursor.getString(index_htmlContentType));
      } catch (IllegalArgumentException e) {
        model.htmlContentType = null;
      }
    } else {
      model.htmlContentType = null;
    }
    int index_htmlFullContent = cursor.getColumnIndex("htmlFullContent");
    if (index_htmlFullContent != -1 && !cursor.isNull(index_htmlFullContent)) {
      model.htmlFullContent = cursor.getString(index_htmlFullContent);
    } else {
      model.htmlFullContent = cursor.getStringOrDefault("htmlFullContent");
    }
  }

  @Override
  public final boolean exists(Post model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; hasData is true when that count is above zero.
    return SQLite.selectCountOf()
    .from(Post.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Post model) {
    // The id column alone forms the key, so this clause is a single id equality test.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Column list and the 27 placeholders follow ALL_COLUMN_PROPERTIES; bindToInsertStatement
    // fills them, offset by its start argument.
    return "INSERT OR IGNORE INTO `Post`(`id`,`jsonContent`,`creationTime`,`faveCount`,`repostCount`,`commentCount`,`isRepost`,`favedByMe`,`name`,`summary`,`contentUrl`,`content`,`truncatedContent`,`videoUrl`,`type`,`imageUrls_id`,`author_id`,`originalCollection_id`,`isAdvertise`,`adImageUrl`,`originalWebpage`,`fullContentUrl`,`postSource`,`privacy`,`reason`,`htmlContentType`,`htmlFullContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its one placeholder is filled by bindToDeleteStatement with the model's id.
    return "DELETE FROM `Post` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 27 SET placeholders plus one for the WHERE clause, 28 in all, filled by
    // bindToUpdateStatement; since id is also in the SET list, it is rewritten with the same
    // value.
    return "UPDATE OR REPLACE `Post` SET `id`=?,`jsonContent`=?,`creationTime`=?,`faveCount`=?,`repostCount`=?,`commentCount`=?,`isRepost`=?,`favedByMe`=?,`name`=?,`summary`=?,`contentUrl`=?,`content`=?,`truncatedContent`=?,`videoUrl`=?,`type`=?,`imageUrls_id`=?,`author_id`=?,`originalCollection_id`=?,`isAdvertise`=?,`adImageUrl`=?,`originalWebpage`=?,`fullContentUrl`=?,`postSource`=?,`privacy`=?,`reason`=?,`htmlContentType`=?,`htmlFullContent`=? WHERE `id`=?";
  }
}
