/*
 * Maps the Collection model to a SQLite table of the same name for the DBFlow ORM. Static Property
 * objects name each of the 25 columns for building queries. The adapter methods bind a model's
 * fields into ContentValues or into prepared insert, update and delete statements, and read a
 * cursor row back into a model. Related Member, Tag and ImageUrls objects are stored only by their
 * id in the *_id columns and are reloaded by a separate query each when a row is read. Column
 * order is shared by the property array, the insert and update SQL strings and the bind indices,
 * so all of them must change together.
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

import java.util.Date;

/**
 * Its conflict actions make an insert skip a row whose id already exists and make an update
 * replace any row it collides with.
 */
public final class Collection_Table extends ModelAdapter<Collection> {

  /**
   * The {@link DateConverter} registered in the database holder, used
   * for fields of type {@link java.util.Date}
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * Primary key column; getPrimaryConditionClause, the delete SQL and the WHERE of the update SQL
   * all match on it alone.
   */
  public static final Property<Long> id = new Property<>(Collection.class, "id");

  public static final Property<String> jsonContent = new Property<>(Collection.class, "jsonContent");

  public static final Property<String> name = new Property<>(Collection.class, "name");

  // foreign key field (Member.id)
  public static final Property<Long> owner_id = new Property<>(Collection.class, "owner_id");

  /**
   * The column holds the enum constant's name as text while the model field is a PrivacyType;
   * binding writes name() and loading maps the text back with valueOf.
   */
  public static final WrapperProperty<String, PrivacyType> privacy = new WrapperProperty<>(Collection.class, "privacy");

  public static final Property<String> description = new Property<>(Collection.class, "description");

  // foreign key field (Tag.id)
  public static final Property<Long> topic_id = new Property<>(Collection.class, "topic_id");

  /**
   * The converter is not held statically: the getter fetches the adapter FlowManager has for the
   * model class, casts it to this class and reads its DateConverter, so it works only once this
   * adapter is the one registered for Collection.
   */
  public static final TypeConvertedProperty<Long, Date> lastPostCreationTime = new TypeConvertedProperty<>(Collection.class, "lastPostCreationTime",
        true,
        new TypeConvertedProperty.TypeConverterGetter() {
          @Override
          public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((Collection_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
          }
        });

  /**
   * Counter columns like this one are plain INTEGER columns, written with bindLong and read with
   * getIntOrDefault.
   */
  public static final Property<Integer> totalLikeCount = new Property<>(Collection.class, "totalLikeCount");

  public static final Property<Integer> totalCommentCount = new Property<>(Collection.class, "totalCommentCount");

  public static final Property<Integer> totalRepostCount = new Property<>(Collection.class, "totalRepostCount");

  public static final Property<Integer> followerCount = new Property<>(Collection.class, "followerCount");

  public static final Property<Integer> postCount = new Property<>(Collection.class, "postCount");

  /**
   * Boolean columns such as this and selected are written as 1 or 0 and read back as false when
   * the column is absent or NULL.
   */
  public static final Property<Boolean> followedByMe = new Property<>(Collection.class, "followedByMe");

  // foreign key field (ImageUrls.id)
  public static final Property<Long> imageUrls_id = new Property<>(Collection.class, "imageUrls_id");

  // foreign key field (ImageUrls.id)
  public static final Property<Long> image1Url_id = new Property<>(Collection.class, "image1Url_id");

  // foreign key field (ImageUrls.id)
  public static final Property<Long> image2Url_id = new Property<>(Collection.class, "image2Url_id");

  // foreign key field (ImageUrls.id)
  public static final Property<Long> image3Url_id = new Property<>(Collection.class, "image3Url_id");

  // foreign key field (ImageUrls.id)
  public static final Property<Long> image4Url_id = new Property<>(Collection.class, "image4Url_id");

  public static final Property<String> title1 = new Property<>(Collection.class, "title1");

  public static final Property<String> title2 = new Property<>(Collection.class, "title2");

  public static final Property<String> title3 = new Property<>(Collection.class, "title3");

  public static final Property<String> title4 = new Property<>(Collection.class, "title4");

  public static final Property<Integer> unseenPostsCount = new Property<>(Collection.class, "unseenPostsCount");

  public static final Property<Boolean> selected = new Property<>(Collection.class, "selected");

  /**
   * Listed in the same order as the insert column list and bind indices 1 to 25;
   * getAllColumnProperties hands this array out as is.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = {
    id, jsonContent, name, owner_id, privacy, description, topic_id, lastPostCreationTime,
        totalLikeCount, totalCommentCount, totalRepostCount, followerCount, postCount,
        followedByMe, imageUrls_id, image1Url_id, image2Url_id, image3Url_id, image4Url_id,
        title1, title2, title3, title4, unseenPostsCount, selected};

  /**
   * The holder must map Date to a DateConverter, because the cast below throws ClassCastException
   * for any other converter type.
   */
  public Collection_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // region TypeConverters

    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);

    // endregion
  }

  @Override
  public final Class<Collection> getModelClass() {
    return Collection.class;
  }

  @Override
  public final Collection newInstance() {
    return new Collection();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // An update that collides with another row's unique key replaces that row, matching the UPDATE
    // OR REPLACE in getUpdateStatementQuery.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // An insert whose id is already present is dropped without error, matching the INSERT OR
    // IGNORE in getCompiledStatementQuery, so overwriting an existing row needs an update.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to its backtick-quoted form so the cases below match whether or not the
    // caller quoted it; for example name and `name` both reach the name property, while a name
    // from another table falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`jsonContent`": {
        return jsonContent;
      }
      case "`name`": {
        return name;
      }
      case "`owner_id`": {
        return owner_id;
      }
      case "`privacy`": {
        return privacy;
      }
      case "`description`": {
        return description;
      }
      case "`topic_id`": {
        return topic_id;
      }
      case "`lastPostCreationTime`": {
        return lastPostCreationTime;
      }
      case "`totalLikeCount`": {
        return totalLikeCount;
      }
      case "`totalCommentCount`": {
        return totalCommentCount;
      }
      case "`totalRepostCount`": {
        return totalRepostCount;
      }
      case "`followerCount`": {
        return followerCount;
      }
      case "`postCount`": {
        return postCount;
      }
      case "`followedByMe`": {
        return followedByMe;
      }
      case "`imageUrls_id`": {
        return imageUrls_id;
      }
      case "`image1Url_id`": {
        return image1Url_id;
      }
      case "`image2Url_id`": {
        return image2Url_id;
      }
      case "`image3Url_id`": {
        return image3Url_id;
      }
      case "`image4Url_id`": {
        return image4Url_id;
      }
      case "`title1`": {
        return title1;
      }
      case "`title2`": {
        return title2;
      }
      case "`title3`": {
        return title3;
      }
      case "`title4`": {
        return title4;
      }
      case "`unseenPostsCount`": {
        return unseenPostsCount;
      }
      case "`selected`": {
        return selected;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Fills ContentValues with one entry per column, keyed by the quoted column name as in the SQL
   * strings; a related object contributes only its id, and an unset relation becomes an explicit
   * null so the key is still present.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Collection model) {
    values.put("`id`", model.id);
    values.put("`jsonContent`", model.jsonContent);
    values.put("`name`", model.name);
    // Each relation is null-checked so an unset owner stores NULL in owner_id instead of failing;
    // only the Member's id is written, and the Member itself is not stored by this method.
    Member modelcontainerowner = model.owner;
    if (modelcontainerowner != null) {
      values.put("`owner_id`", model.owner.id);
    } else {
      values.putNull("`owner_id`");
    }
    // The enum is stored by its constant name, or null when the field is unset.
    values.put("`privacy`", model.privacy != null ? model.privacy.name() : null);
    values.put("`description`", model.description);
    Tag modelcontainertopic = model.topic;
    if (modelcontainertopic != null) {
      values.put("`topic_id`", model.topic.id);
    } else {
      values.putNull("`topic_id`");
    }
    // A set date is stored as the number the DateConverter produces; a null date skips the
    // converter and stores null.
    values.put("`lastPostCreationTime`", model.lastPostCreationTime != null ? global_typeConverterDateConverter.getDBValue(model.lastPostCreationTime) : null);
    values.put("`totalLikeCount`", model.totalLikeCount);
    values.put("`totalCommentCount`", model.totalCommentCount);
    values.put("`totalRepostCount`", model.totalRepostCount);
    values.put("`followerCount`", model.followerCount);
    values.put("`postCount`", model.postCount);
    // Stored as 1 or 0 to fit the INTEGER column; loadFromCursor reads it back with getBoolean.
    values.put("`followedByMe`", model.followedByMe ? 1 : 0);
    ImageUrls modelcontainerimageUrls = model.imageUrls;
    if (modelcontainerimageUrls != null) {
      values.put("`imageUrls_id`", model.imageUrls.id);
    } else {
      values.putNull("`imageUrls_id`");
    }
    ImageUrls modelcontainerimage1Url = model.image1Url;
    if (modelcontainerimage1Url != null) {
      values.put("`image1Url_id`", model.image1Url.id);
    } else {
      values.putNull("`image1Url_id`");
    }
    ImageUrls modelcontainerimage2Url = model.image2Url;
    if (modelcontainerimage2Url != null) {
      values.put("`image2Url_id`", model.image2Url.id);
    } else {
      values.putNull("`image2Url_id`");
    }
    ImageUrls modelcontainerimage3Url = model.image3Url;
    if (modelcontainerimage3Url != null) {
      values.put("`image3Url_id`", model.image3Url.id);
    } else {
      values.putNull("`image3Url_id`");
    }
    ImageUrls modelcontainerimage4Url = model.image4Url;
    if (modelcontainerimage4Url != null) {
      values.put("`image4Url_id`", model.image4Url.id);
    } else {
      values.putNull("`image4Url_id`");
    }
    values.put("`title1`", model.title1);
    values.put("`title2`", model.title2);
    values.put("`title3`", model.title3);
    values.put("`title4`", model.title4);
    values.put("`unseenPostsCount`", model.unseenPostsCount);
    values.put("`selected`", model.selected ? 1 : 0);
  }

  /**
   * Binds the 25 placeholders of getCompiledStatementQuery in column order, each at its position
   * plus start: with start 0, id goes to 1 and selected to 25, and with start 3 they shift to 4
   * and 28. A non-null relation binds its id, otherwise NULL.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Collection model, int start) {
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.jsonContent);
    statement.bindStringOrNull(3 + start, model.name);
    Member modelcontainerowner = model.owner;
    if (modelcontainerowner != null) {
      statement.bindLong(4 + start, model.owner.id);
    } else {
      statement.bindNull(4 + start);
    }
    statement.bindStringOrNull(5 + start, model.privacy != null ? model.privacy.name() : null);
    statement.bindStringOrNull(6 + start, model.description);
    Tag modelcontainertopic = model.topic;
    if (modelcontainertopic != null) {
      statement.bindLong(7 + start, model.topic.id);
    } else {
      statement.bindNull(7 + start);
    }
    // bindNumberOrNull takes either the converter's number or null, so an unset date becomes SQL
    // NULL.
    statement.bindNumberOrNull(8 + start, model.lastPostCreationTime != null ? global_typeConverterDateConverter.getDBValue(model.lastPostCreationTime) : null);
    statement.bindLong(9 + start, model.totalLikeCount);
    statement.bindLong(10 + start, model.totalCommentCount);
    statement.bindLong(11 + start, model.totalRepostCount);
    statement.bindLong(12 + start, model.followerCount);
    statement.bindLong(13 + start, model.postCount);
    statement.bindLong(14 + start, model.followedByMe ? 1L : 0L);
    ImageUrls modelcontainerimageUrls = model.imageUrls;
    if (modelcontainerimageUrls != null) {
      statement.bindLong(15 + start, model.imageUrls.id);
    } else {
      statement.bindNull(15 + start);
    }
    ImageUrls modelcontainerimage1Url = model.image1Url;
    if (modelcontainerimage1Url != null) {
      statement.bindLong(16 + start, model.image1Url.id);
    } else {
      statement.bindNull(16 + start);
    }
    ImageUrls modelcontainerimage2Url = model.image2Url;
    if (modelcontainerimage2Url != null) {
      statement.bindLong(17 + start, model.image2Url.id);
    } else {
      statement.bindNull(17 + start);
    }
    ImageUrls modelcontainerimage3Url = model.image3Url;
    if (modelcontainerimage3Url != null) {
      statement.bindLong(18 + start, model.image3Url.id);
    } else {
      statement.bindNull(18 + start);
    }
    ImageUrls modelcontainerimage4Url = model.image4Url;
    if (modelcontainerimage4Url != null) {
      statement.bindLong(19 + start, model.image4Url.id);
    } else {
      statement.bindNull(19 + start);
    }
    statement.bindStringOrNull(20 + start, model.title1);
    statement.bindStringOrNull(21 + start, model.title2);
    statement.bindStringOrNull(22 + start, model.title3);
    statement.bindStringOrNull(23 + start, model.title4);
    statement.bindLong(24 + start, model.unseenPostsCount);
    statement.bindLong(25 + start, model.selected ? 1L : 0L);
  }

  /**
   * Binds the SET values at 1 to 25 in the same order as the insert but with no offset, then binds
   * the id again for the WHERE clause. The new and matched id are the same value, so the update
   * targets the row whose id the model carries.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Collection model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.jsonContent);
    statement.bindStringOrNull(3, model.name);
    Member modelcontainerowner = model.owner;
    if (modelcontainerowner != null) {
      statement.bindLong(4, model.owner.id);
    } else {
      statement.bindNull(4);
    }
    statement.bindStringOrNull(5, model.privacy != null ? model.privacy.name() : null);
    statement.bindStringOrNull(6, model.description);
    Tag modelcontainertopic = model.topic;
    if (modelcontainertopic != null) {
      statement.bindLong(7, model.topic.id);
    } else {
      statement.bindNull(7);
    }
    statement.bindNumberOrNull(8, model.lastPostCreationTime != null ? global_typeConverterDateConverter.getDBValue(model.lastPostCreationTime) : null);
    statement.bindLong(9, model.totalLikeCount);
    statement.bindLong(10, model.totalCommentCount);
    statement.bindLong(11, model.totalRepostCount);
    statement.bindLong(12, model.followerCount);
    statement.bindLong(13, model.postCount);
    statement.bindLong(14, model.followedByMe ? 1L : 0L);
    ImageUrls modelcontainerimageUrls = model.imageUrls;
    if (modelcontainerimageUrls != null) {
      statement.bindLong(15, model.imageUrls.id);
    } else {
      statement.bindNull(15);
    }
    ImageUrls modelcontainerimage1Url = model.image1Url;
    if (modelcontainerimage1Url != null) {
      statement.bindLong(16, model.image1Url.id);
    } else {
      statement.bindNull(16);
    }
    ImageUrls modelcontainerimage2Url = model.image2Url;
    if (modelcontainerimage2Url != null) {
      statement.bindLong(17, model.image2Url.id);
    } else {
      statement.bindNull(17);
    }
    ImageUrls modelcontainerimage3Url = model.image3Url;
    if (modelcontainerimage3Url != null) {
      statement.bindLong(18, model.image3Url.id);
    } else {
      statement.bindNull(18);
    }
    ImageUrls modelcontainerimage4Url = model.image4Url;
    if (modelcontainerimage4Url != null) {
      statement.bindLong(19, model.image4Url.id);
    } else {
      statement.bindNull(19);
    }
    statement.bindStringOrNull(20, model.title1);
    statement.bindStringOrNull(21, model.title2);
    statement.bindStringOrNull(22, model.title3);
    statement.bindStringOrNull(23, model.title4);
    statement.bindLong(24, model.unseenPostsCount);
    statement.bindLong(25, model.selected ? 1L : 0L);
    // Placeholder 26 is the WHERE `id`=? of the update SQL; an unbound placeholder is NULL in
    // SQLite, so without it the update would match no row.
    statement.bindLong(26, model.id);
  }

  /**
   * Only the primary key is bound, filling the single placeholder of getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Collection model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Referenced table names are asked of FlowManager when the string is built, so those tables must
   * be known to it. All five image columns point at the same ImageUrls table, and NO ACTION means
   * nothing cascades to this table when a referenced row is deleted or re-keyed.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Collection`(`id` INTEGER, `jsonContent` TEXT, `name` TEXT, `owner_id` INTEGER, `privacy` TEXT, `description` TEXT, `topic_id` INTEGER, `lastPostCreationTime` INTEGER, `totalLikeCount` INTEGER, `totalCommentCount` INTEGER, `totalRepostCount` INTEGER, `followerCount` INTEGER, `postCount` INTEGER, `followedByMe` INTEGER, `imageUrls_id` INTEGER, `image1Url_id` INTEGER, `image2Url_id` INTEGER, `image3Url_id` INTEGER, `image4Url_id` INTEGER, `title1` TEXT, `title2` TEXT, `title3` TEXT, `title4` TEXT, `unseenPostsCount` INTEGER, `selected` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`owner_id`) REFERENCES " + FlowManager.getTableName(Member.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`topic_id`) REFERENCES " + FlowManager.getTableName(Tag.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`imageUrls_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`image1Url_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`image2Url_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`image3Url_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`image4Url_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  /**
   * Reads the row by column name rather than by position, so the cursor may hold a subset of
   * columns. The OrDefault getters fall back to a default for a missing or NULL column, and the
   * explicit index checks treat -1 (absent) the same as NULL. Each non-null foreign key triggers
   * its own select, so one row can cost up to seven extra queries.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Collection model) {
    model.id = cursor.getLongOrDefault("id");
    model.jsonContent = cursor.getStringOrDefault("jsonContent");
    model.name = cursor.getStringOrDefault("name");
    int index_owner_id = cursor.getColumnIndex("owner_id");
    // A present owner id loads the Member with that id; querySingle gives null when no such row
    // exists, so owner can be null even though an id was stored.
    if (index_owner_id != -1 && !cursor.isNull(index_owner_id)) {
      model.owner = SQLite.select()
          .from(Member.class).where()
          .and(Member_Table.id.eq(cursor.getLong(index_owner_id)))
          .querySingle();
    } else {
      model.owner = null;
    }
    int index_privacy = cursor.getColumnIndex("privacy");
    if (index_privacy != -1 && !cursor.isNull(index_privacy)) {
      // Text that names no PrivacyType constant makes valueOf throw IllegalArgumentException,
      // which is caught and turned into null so one bad value does not fail the whole load.
      try {
        model.privacy = PrivacyType.valueOf(cursor.getString(index_privacy));
      } catch (IllegalArgumentException i) {
        model.privacy = null;
      }
    } else {
      model.privacy = null;
    }
    model.description = cursor.getStringOrDefault("description");
    int index_topic_id = cursor.getColumnIndex("topic_id");
    if (index_topic_id != -1 && !cursor.isNull(index_topic_id)) {
      // Same lookup as for owner, against the Tag table by its id column.
      model.topic = SQLite.select()
          .from(Tag.class).where()
          .and(Tag_Table.id.eq(cursor.getLong(index_topic_id)))
          .querySingle();
    } else {
      model.topic = null;
    }
    int index_lastPostCreationTime = cursor.getColumnIndex("lastPostCreationTime");
    if (index_lastPostCreationTime != -1 && !cursor.isNull(index_lastPostCreationTime)) {
      // The stored number goes back through the same converter that produced it when binding.
      model.lastPostCreationTime = global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastPostCreationTime));
    } else {
      // An absent or NULL value is still passed through the converter, as null, rather than
      // assigned to the field directly.
      model.lastPostCreationTime = global_typeConverterDateConverter.getModelValue(null);
    }
    // A missing or NULL count takes the cursor's default, overwriting whatever the model held
    // before.
    model.totalLikeCount = cursor.getIntOrDefault("totalLikeCount");
    model.totalCommentCount = cursor.getIntOrDefault("totalCommentCount");
    model.totalRepostCount = cursor.getIntOrDefault("totalRepostCount");
    model.followerCount = cursor.getIntOrDefault("followerCount");
    model.postCount = cursor.getIntOrDefault("postCount");
    int index_followedByMe = cursor.getColumnIndex("followedByMe");
    // getBoolean turns the stored integer back into a boolean; the surrounding check keeps an
    // absent or NULL column as false.
    if (index_followedByMe != -1 && !cursor.isNull(index_followedByMe)) {
      model.followedByMe = cursor.getBoolean(index_followedByMe);
    } else {
      model.followedByMe = false;
    }
    int index_imageUrls_id = cursor.getColumnIndex("imageUrls_id");
    // The four single-image columns below repeat this lookup against the same ImageUrls table,
    // each resolved on its own even when two of them store the same id.
    if (index_imageUrls_id != -1 && !cursor.isNull(index_imageUrls_id)) {
      model.imageUrls = SQLite.select()
          .from(ImageUrls.class).where()
          .and(ImageUrls_Table.id.eq(cursor.getLong(index_imageUrls_id)))
          .querySingle();
    } else {
      model.imageUrls = null;
    }
    int index_image1Url_id = cursor.getColumnIndex("image1Url_id");
    if (index_image1Url_id != -1 && !cursor.isNull(index_image1Url_id)) {
      model.image1Url = SQLite.select()
          .from(ImageUrls.class).where()
          .and(ImageUrls_Table.id.eq(cursor.getLong(index_image1Url_id)))
          .querySingle();
    } else {
      model.image1Url = null;
    }
    int index_image2Url_id = cursor.getColumnIndex("image2Url_id");
    if (index_image2Url_id != -1 && !cursor.isNull(index_image2Url_id)) {
      model.image2Url = SQLite.select()
          .from(ImageUrls.class).where()
          .and(ImageUrls_Table.id.eq(cursor.getLong(index_image2Url_id)))
          .querySingle();
    } else {
      model.image2Url = null;
    }
    int index_image3Url_id = cursor.getColumnIndex("image3Url_id");
    if (index_image3Url_id != -1 && !cursor.isNull(index_image3Url_id)) {
      model.image3Url = SQLite.select()
          .from(ImageUrls.class).where()
          .and(ImageUrls_Table.id.eq(cursor.getLong(index_image3Url_id)))
          .querySingle();
    } else {
      model.image3Url = null;
    }
    int index_image4Url_id = cursor.getColumnIndex("image4Url_id");
    if (index_image4Url_id != -1 && !cursor.isNull(index_image4Url_id)) {
      model.image4Url = SQLite.select()
          .from(ImageUrls.class).where()
          .and(ImageUrls_Table.id.eq(cursor.getLong(index_image4Url_id)))
          .querySingle();
    } else {
      model.image4Url = null;
    }
    model.title1 = cursor.getStringOrDefault("title1");
    model.title2 = cursor.getStringOrDefault("title2");
    model.title3 = cursor.getStringOrDefault("title3");
    model.title4 = cursor.getStringOrDefault("title4");
    model.unseenPostsCount = cursor.getIntOrDefault("unseenPostsCount");
    int index_selected = cursor.getColumnIndex("selected");
    if (index_selected != -1 && !cursor.isNull(index_selected)) {
      // Same rule as followedByMe: an absent or NULL column reads as false.
      model.selected = cursor.getBoolean(index_selected);
    } else {
      model.selected = false;
    }
  }

  /**
   * Runs a count query filtered by getPrimaryConditionClause on the given wrapper and reports
   * whether it returned any data.
   */
  @Override
  public final boolean exists(Collection model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
        .from(Collection.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  /**
   * Builds the clause `id` = model.id; id is the only key here, so two models with the same id
   * refer to one row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Collection model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * The column order here fixes the placeholder numbering that bindToInsertStatement relies on.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Collection`(`id`,`jsonContent`,`name`,`owner_id`,`privacy`,`description`,`topic_id`,`lastPostCreationTime`,`totalLikeCount`,`totalCommentCount`,`totalRepostCount`,`followerCount`,`postCount`,`followedByMe`,`imageUrls_id`,`image1Url_id`,`image2Url_id`,`image3Url_id`,`image4Url_id`,`title1`,`title2`,`title3`,`title4`,`unseenPostsCount`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Its single placeholder is filled by bindToDeleteStatement with the model's id.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Collection` WHERE `id`=?";
  }

  /**
   * Returned already backtick-quoted, the same form used inside the SQL strings above.
   */
  @Override
  public final String getTableName() {
    return "`Collection`";
  }

  /**
   * SET lists every column including id, and the trailing WHERE placeholder is number 26; OR
   * REPLACE matches getUpdateOnConflictAction.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `Collection` SET `id`=?,`jsonContent`=?,`name`=?,`owner_id`=?,`privacy`=?,`description`=?,`topic_id`=?,`lastPostCreationTime`=?,`totalLikeCount`=?,`totalCommentCount`=?,`totalRepostCount`=?,`followerCount`=?,`postCount`=?,`followedByMe`=?,`imageUrls_id`=?,`image1Url_id`=?,`image2Url_id`=?,`image3Url_id`=?,`image4Url_id`=?,`title1`=?,`title2`=?,`title3`=?,`title4`=?,`unseenPostsCount`=?,`selected`=? WHERE `id`=?";
  }
}
