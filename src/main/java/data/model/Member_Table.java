/*
 * Maps Member objects to and from rows of the `Member` SQLite table for DBFlow. It describes each
 * column as a static property and supplies the SQL the adapter runs. Writes go through
 * bindToInsertValues, bindToInsertStatement or bindToUpdateStatement, which place the same 23
 * values in the order of ALL_COLUMN_PROPERTIES, the creation query and the insert and update SQL.
 * Reads go through loadFromCursor. Enum fields are stored as their constant names, booleans as 1
 * or 0, and the image link as the id of an ImageUrls row that is fetched again when a row is
 * loaded. The id column alone identifies a row for update, delete and exists.
 */
package data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

/**
 * Every column property is static, so queries can refer to Member_Table.id and the like without an
 * adapter instance.
 */
public final class Member_Table extends ModelAdapter<Member> {
  /**
   * Primary Key
   **/
  public static final Property<Long> id = new Property<>(Member.class, "id");

  /**
   * JSON serialized representation of this model.
   */
  public static final Property<String> jsonContent = new Property<>(Member.class, "jsonContent");

  /**
   * Gender of user.
   */
  public static final WrapperProperty<String, Gender> gender = new WrapperProperty<>(Member.class, "gender");

  /**
   * Mobile number
   */
  public static final Property<String> mobileNumber = new Property<>(Member.class, "mobileNumber");

  /**
   * Email of user.
   */
  public static final Property<String> email = new Property<>(Member.class, "email");

  /**
   * Foreign key to the member's image urls.
   */
  public static final Property<Long> imageUrls_id = new Property<>(Member.class, "imageUrls_id");

  /**
   * User full name.
   */
  public static final Property<String> fullName = new Property<>(Member.class, "fullName");

  /**
   * Unique name of user.
   */
  public static final Property<String> uniqueName = new Property<>(Member.class, "uniqueName");

  /**
   * Biography of user.
   */
  public static final Property<String> aboutMe = new Property<>(Member.class, "aboutMe");

  /**
   * Type of member
   */
  public static final WrapperProperty<String, MemberType> memberType = new WrapperProperty<>(Member.class, "memberType");

  /**
   * Member url
   */
  public static final Property<String> url = new Property<>(Member.class, "url");

  /**
   * Name part of member's url
   */
  public static final Property<String> urlName = new Property<>(Member.class, "urlName");

  /**
   * Number of member's friends
   */
  public static final Property<Integer> friendsCount = new Property<>(Member.class, "friendsCount");

  /**
   * Number of member's likes
   */
  public static final Property<Integer> likesCount = new Property<>(Member.class, "likesCount");

  /**
   * Number of member's followers
   */
  public static final Property<Integer> followerCount = new Property<>(Member.class, "followerCount");

  /**
   * Number of member's posts
   */
  public static final Property<Integer> postsCount = new Property<>(Member.class, "postsCount");

  /**
   * Number of member's owning collections
   */
  public static final Property<Integer> owningCollectionsCount = new Property<>(Member.class, "owningCollectionsCount");

  /**
   * Number of member's following collections
   */
  public static final Property<Integer> followingCollectionsCount = new Property<>(Member.class, "followingCollectionsCount");

  /**
   * Friendship status of the member
   */
  public static final WrapperProperty<String, FriendshipStatus> friendshipStatus = new WrapperProperty<>(Member.class, "friendshipStatus");

  /**
   * Whether the member is anonymous
   */
  public static final Property<Boolean> isAnonymous = new Property<>(Member.class, "isAnonymous");

  /**
   * Whether the member has verified its email
   */
  public static final Property<Boolean> isEmailVerified = new Property<>(Member.class, "isEmailVerified");

  /**
   * Whether the member has verified its mobile number
   */
  public static final Property<Boolean> isMobileVerified = new Property<>(Member.class, "isMobileVerified");

  /**
   * Whether the member has a password set
   */
  public static final Property<Boolean> isPassword = new Property<>(Member.class, "isPassword");

  /**
   * The order must match the column list of getCreationQuery and the bind positions in the insert
   * and update methods. getAllColumnProperties returns this same array instance, so a change made
   * to it by any caller shows up everywhere.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,jsonContent,gender,mobileNumber,email,imageUrls_id,fullName,uniqueName,aboutMe,memberType,url,urlName,friendsCount,likesCount,followerCount,postsCount,owningCollectionsCount,followingCollectionsCount,friendshipStatus,isAnonymous,isEmailVerified,isMobileVerified,isPassword};

  public Member_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Member> getModelClass() {
    return Member.class;
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // A conflicting update, such as setting id to a value another row already has, replaces that
    // other row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Inserting a Member whose id already exists is skipped without error and leaves the stored
    // row as it was; this matches the INSERT OR IGNORE in getCompiledStatementQuery.
    return ConflictAction.IGNORE;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name so it can be placed straight into SQL text, as the queries below
    // do.
    return "`Member`";
  }

  @Override
  public final Member newInstance() {
    return new Member();
  }

  @Override
  public final Property getProperty(String name) {
    // Normalising to the backtick-quoted form lets callers pass either id or `id`. Any name not
    // listed below, including a column of another table, throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`jsonContent`": {
        return jsonContent;
      }
      case "`gender`": {
        return gender;
      }
      case "`mobileNumber`": {
        return mobileNumber;
      }
      case "`email`": {
        return email;
      }
      case "`imageUrls_id`": {
        return imageUrls_id;
      }
      case "`fullName`": {
        return fullName;
      }
      case "`uniqueName`": {
        return uniqueName;
      }
      case "`aboutMe`": {
        return aboutMe;
      }
      case "`memberType`": {
        return memberType;
      }
      case "`url`": {
        return url;
      }
      case "`urlName`": {
        return urlName;
      }
      case "`friendsCount`": {
        return friendsCount;
      }
      case "`likesCount`": {
        return likesCount;
      }
      case "`followerCount`": {
        return followerCount;
      }
      case "`postsCount`": {
        return postsCount;
      }
      case "`owningCollectionsCount`": {
        return owningCollectionsCount;
      }
      case "`followingCollectionsCount`": {
        return followingCollectionsCount;
      }
      case "`friendshipStatus`": {
        return friendshipStatus;
      }
      case "`isAnonymous`": {
        return isAnonymous;
      }
      case "`isEmailVerified`": {
        return isEmailVerified;
      }
      case "`isMobileVerified`": {
        return isMobileVerified;
      }
      case "`isPassword`": {
        return isPassword;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // Enums and strings are TEXT, while the id, the counts and the booleans are INTEGER. The
    // foreign-key target name is fetched from FlowManager on each call. NO ACTION means that
    // changing or deleting an ImageUrls row does not cascade to the Member rows that point to it.
    return "CREATE TABLE IF NOT EXISTS `Member`(`id` INTEGER, `jsonContent` TEXT, `gender` TEXT, `mobileNumber` TEXT, `email` TEXT, `imageUrls_id` INTEGER, `fullName` TEXT, `uniqueName` TEXT, `aboutMe` TEXT, `memberType` TEXT, `url` TEXT, `urlName` TEXT, `friendsCount` INTEGER, `likesCount` INTEGER, `followerCount` INTEGER, `postsCount` INTEGER, `owningCollectionsCount` INTEGER, `followingCollectionsCount` INTEGER, `friendshipStatus` TEXT, `isAnonymous` INTEGER, `isEmailVerified` INTEGER, `isMobileVerified` INTEGER, `isPassword` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`imageUrls_id`) REFERENCES " + FlowManager.getTableName(ImageUrls.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Member model) {
    // Keys carry backticks like the rest of the SQL here. Enums go in by name() so that valueOf in
    // loadFromCursor can turn them back into constants.
    values.put("`id`", model.id);
    values.put("`jsonContent`", model.jsonContent);
    values.put("`gender`", model.gender != null ? model.gender.name() : null);
    values.put("`mobileNumber`", model.mobileNumber);
    values.put("`email`", model.email);
    // A null imageUrls is stored with an explicit putNull, so the column is still written rather
    // than left out.
    if (model.imageUrls != null) {
      values.put("`imageUrls_id`", model.imageUrls.id);
    } else {
      values.putNull("`imageUrls_id`");
    }

    values.put("`fullName`", model.fullName);
    values.put("`uniqueName`", model.uniqueName);
    values.put("`aboutMe`", model.aboutMe);
    values.put("`memberType`", model.memberType != null ? model.memberType.name() : null);
    values.put("`url`", model.url);
    values.put("`urlName`", model.urlName);
    values.put("`friendsCount`", model.friendsCount);
    values.put("`likesCount`", model.likesCount);
    values.put("`followerCount`", model.followerCount);
    values.put("`postsCount`", model.postsCount);
    values.put("`owningCollectionsCount`", model.owningCollectionsCount);
    values.put("`followingCollectionsCount`", model.followingCollectionsCount);
    values.put("`friendshipStatus`", model.friendshipStatus != null ? model.friendshipStatus.name() : null);
    // Booleans become 1 or 0 to fit the INTEGER columns, and getBoolean reads them back in
    // loadFromCursor.
    values.put("`isAnonymous`", model.isAnonymous ? 1 : 0);
    values.put("`isEmailVerified`", model.isEmailVerified ? 1 : 0);
    values.put("`isMobileVerified`", model.isMobileVerified ? 1 : 0);
    values.put("`isPassword`", model.isPassword ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Member model, int start) {
    // Positions are offset by start so a caller can bind into a statement whose earlier
    // placeholders are already in use. With start 0, id goes to 1, imageUrls_id to 6 and
    // isPassword to 23, which is the order of getCompiledStatementQuery.
    statement.bindLong(start + 1, model.id);
    statement.bindStringOrNull(start + 2, model.jsonContent);
    statement.bindStringOrNull(start + 3, model.gender != null ? model.gender.name() : null);
    statement.bindStringOrNull(start + 4, model.mobileNumber);
    statement.bindStringOrNull(start + 5, model.email);
    // Binding NULL at position 6 when there is no image keeps every later position aligned with
    // its column.
    if (model.imageUrls != null) {
      statement.bindLong(start + 6, model.imageUrls.id);
    } else {
      statement.bindNull(start + 6);
    }

    statement.bindStringOrNull(start + 7, model.fullName);
    statement.bindStringOrNull(start + 8, model.uniqueName);
    statement.bindStringOrNull(start + 9, model.aboutMe);
    statement.bindStringOrNull(start + 10, model.memberType != null ? model.memberType.name() : null);
    statement.bindStringOrNull(start + 11, model.url);
    statement.bindStringOrNull(start + 12, model.urlName);
    statement.bindLong(start + 13, model.friendsCount);
    statement.bindLong(start + 14, model.likesCount);
    statement.bindLong(start + 15, model.followerCount);
    statement.bindLong(start + 16, model.postsCount);
    statement.bindLong(start + 17, model.owningCollectionsCount);
    statement.bindLong(start + 18, model.followingCollectionsCount);
    statement.bindStringOrNull(start + 19, model.friendshipStatus != null ? model.friendshipStatus.name() : null);
    statement.bindLong(start + 20, model.isAnonymous ? 1 : 0);
    statement.bindLong(start + 21, model.isEmailVerified ? 1 : 0);
    statement.bindLong(start + 22, model.isMobileVerified ? 1 : 0);
    statement.bindLong(start + 23, model.isPassword ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Member model) {
    // Positions 1 to 23 fill the SET list of getUpdateStatementQuery in column order, so the id is
    // also rewritten, with its own value.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.jsonContent);
    statement.bindStringOrNull(3, model.gender != null ? model.gender.name() : null);
    statement.bindStringOrNull(4, model.mobileNumber);
    statement.bindStringOrNull(5, model.email);
    if (model.imageUrls != null) {
      statement.bindLong(6, model.imageUrls.id);
    } else {
      statement.bindNull(6);
    }

    statement.bindStringOrNull(7, model.fullName);
    statement.bindStringOrNull(8, model.uniqueName);
    statement.bindStringOrNull(9, model.aboutMe);
    statement.bindStringOrNull(10, model.memberType != null ? model.memberType.name() : null);
    statement.bindStringOrNull(11, model.url);
    statement.bindStringOrNull(12, model.urlName);
    statement.bindLong(13, model.friendsCount);
    statement.bindLong(14, model.likesCount);
    statement.bindLong(15, model.followerCount);
    statement.bindLong(16, model.postsCount);
    statement.bindLong(17, model.owningCollectionsCount);
    statement.bindLong(18, model.followingCollectionsCount);
    statement.bindStringOrNull(19, model.friendshipStatus != null ? model.friendshipStatus.name() : null);
    statement.bindLong(20, model.isAnonymous ? 1 : 0);
    statement.bindLong(21, model.isEmailVerified ? 1 : 0);
    statement.bindLong(22, model.isMobileVerified ? 1 : 0);
    statement.bindLong(23, model.isPassword ? 1 : 0);
    // Position 24 is the WHERE `id`=? placeholder. Adding a column would shift it to 25, and the
    // query and these numbers must then change together.
    statement.bindLong(24, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Member model) {
    // The delete query has a single placeholder, the id.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Member model) {
    // The OrDefault getters look the column up by name and fall back to the cursor's default when
    // the column is absent or NULL, so a result without some columns still loads.
    model.id = cursor.getLongOrDefault("id");
    model.jsonContent = cursor.getStringOrDefault("jsonContent");
    // getColumnIndex gives -1 for a column the cursor lacks. An absent column, a NULL, or text
    // that names no Gender constant all leave gender null instead of throwing.
    int index_gender = cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      try {
        model.gender = Gender.valueOf(cursor.getString(index_gender));
      } catch (IllegalArgumentException ignore) {
        model.gender = null;
      }
    } else  {
      model.gender = null;
    }
    model.mobileNumber = cursor.getStringOrDefault("mobileNumber");
    model.email = cursor.getStringOrDefault("email");
    int index_imageUrls_id = cursor.getColumnIndex("imageUrls_id");
    if (index_imageUrls_id != -1 && !cursor.isNull(index_imageUrls_id)) {
      // Runs one extra query for each loaded Member to fetch the referenced ImageUrls row.
      // querySingle yields null when no such row exists, so imageUrls can be null even though
      // imageUrls_id is set.
      model.imageUrls = SQLite.select()
          .from(ImageUrls.class)
          .where(ImageUrls_Table.id.eq(cursor.getLong(index_imageUrls_id)))
          .querySingle();
    } else  {
      model.imageUrls = null;
    }
    model.fullName = cursor.getStringOrDefault("fullName");
    model.uniqueName = cursor.getStringOrDefault("uniqueName");
    model.aboutMe = cursor.getStringOrDefault("aboutMe");
    int index_memberType = cursor.getColumnIndex("memberType");
    if (index_memberType != -1 && !cursor.isNull(index_memberType)) {
      try {
        model.memberType = MemberType.valueOf(cursor.getString(index_memberType));
      } catch (IllegalArgumentException ignore) {
        model.memberType = null;
      }
    } else  {
      model.memberType = null;
    }
    model.url = cursor.getStringOrDefault("url");
    model.urlName = cursor.getStringOrDefault("urlName");
    // Counts also use the cursor default when their column is absent or NULL.
    model.friendsCount = cursor.getIntOrDefault("friendsCount");
    model.likesCount = cursor.getIntOrDefault("likesCount");
    model.followerCount = cursor.getIntOrDefault("followerCount");
    model.postsCount = cursor.getIntOrDefault("postsCount");
    model.owningCollectionsCount = cursor.getIntOrDefault("owningCollectionsCount");
    model.followingCollectionsCount = cursor.getIntOrDefault("followingCollectionsCount");
    int index_friendshipStatus = cursor.getColumnIndex("friendshipStatus");
    if (index_friendshipStatus != -1 && !cursor.isNull(index_friendshipStatus)) {
      try {
        model.friendshipStatus = FriendshipStatus.valueOf(cursor.getString(index_friendshipStatus));
      } catch (IllegalArgumentException ignore) {
        model.friendshipStatus = null;
      }
    } else  {
      model.friendshipStatus = null;
    }
    // An absent or NULL flag column reads as false, the same value a 0 gives.
    int index_isAnonymous = cursor.getColumnIndex("isAnonymous");
    if (index_isAnonymous != -1 && !cursor.isNull(index_isAnonymous)) {
      model.isAnonymous = cursor.getBoolean(index_isAnonymous);
    } else  {
      model.isAnonymous = false;
    }
    int index_isEmailVerified = cursor.getColumnIndex("isEmailVerified");
    if (index_isEmailVerified != -1 && !cursor.isNull(index_isEmailVerified)) {
      model.isEmailVerified = cursor.getBoolean(index_isEmailVerified);
    } else  {
      model.isEmailVerified = false;
    }
    int index_isMobileVerified = cursor.getColumnIndex("isMobileVerified");
    if (index_isMobileVerified != -1 && !cursor.isNull(index_isMobileVerified)) {
      model.isMobileVerified = cursor.getBoolean(index_isMobileVerified);
    } else  {
      model.isMobileVerified = false;
    }
    int index_isPassword = cursor.getColumnIndex("isPassword");
    if (index_isPassword != -1 && !cursor.isNull(index_isPassword)) {
      model.isPassword = cursor.getBoolean(index_isPassword);
    } else  {
      model.isPassword = false;
    }
  }

  @Override
  public final boolean exists(Member model, DatabaseWrapper wrapper) {
    // Counts the rows whose id equals model.id and is true when one is found. No field other than
    // id is compared.
    return SQLite.selectCountOf()
      .from(Member.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Member model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id column forms the key, matching the WHERE `id`=? of the update and delete SQL.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Used with bindToInsertStatement; its 23 placeholders must stay in step with the bind
    // positions start+1 to start+23.
    return "INSERT OR IGNORE INTO `Member`(`id`,`jsonContent`,`gender`,`mobileNumber`,`email`,`imageUrls_id`,`fullName`,`uniqueName`,`aboutMe`,`memberType`,`url`,`urlName`,`friendsCount`,`likesCount`,`followerCount`,`postsCount`,`owningCollectionsCount`,`followingCollectionsCount`,`friendshipStatus`,`isAnonymous`,`isEmailVerified`,`isMobileVerified`,`isPassword`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 23 SET placeholders plus one for the WHERE, bound in that order by bindToUpdateStatement.
    return "UPDATE OR REPLACE `Member` SET `id`=?,`jsonContent`=?,`gender`=?,`mobileNumber`=?,`email`=?,`imageUrls_id`=?,`fullName`=?,`uniqueName`=?,`aboutMe`=?,`memberType`=?,`url`=?,`urlName`=?,`friendsCount`=?,`likesCount`=?,`followerCount`=?,`postsCount`=?,`owningCollectionsCount`=?,`followingCollectionsCount`=?,`friendshipStatus`=?,`isAnonymous`=?,`isEmailVerified`=?,`isMobileVerified`=?,`isPassword`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Member` WHERE `id`=?";
  }
}
