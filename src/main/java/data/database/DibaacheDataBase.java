/*
 * Sets up a DBFlow database: its name, a version constant, an index name, and one Gson instance
 * that uses the date pattern "yyyy-MM-dd HH:mm:ss". Static helpers clear tables through DBFlow's
 * Delete. DibaacheDBModel is a base model that keeps a JSON copy of its row. The three migrations
 * add TEXT columns to the Post table.
 */
package data.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.BaseModel;

import data.model.Collection;
import data.model.ImageTag;
import data.model.Member;
import data.model.Post;

public class DibaacheDataBase {
    public static final String NAME = "dibaacheDB";
    public static final int VERSION = 4;
    public static final String SUGGESTION_INDEX = "index_suggestion";
    /**
     * Shared instance returned by getGson; its pattern governs how Date fields are read from and
     * written to JSON.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static Gson getGson() {
        return gson;
    }

    public static void deleteTable(Class clasz) {
        Delete.table(clasz);
    }

    /**
     * Clears four model tables in turn; a new model table must be added here too if it should be
     * cleared.
     */
    public static void deleteAllTables() {
        Delete.table(Post.class);
        Delete.table(Member.class);
        Delete.table(ImageTag.class);
        Delete.table(Collection.class);
    }

    /**
     * Base for DBFlow models that keep raw JSON in jsonContent; each subclass builds its typed
     * object through getModel.
     */
    public static abstract class DibaacheDBModel<T> extends BaseModel {
        @SerializedName("id")
        public long id;
        public String jsonContent;
        public boolean isEmptyModel = false;

        protected abstract T getModel();

        public void deleteAllTables() {

        }

        /**
         * Builds a new default Gson rather than using the shared one, so the date pattern above
         * does not apply here.
         */
        protected T getModelFromJson(Class<T> clazz) {
            return new Gson().fromJson(jsonContent, clazz);
        }
    }

    /**
     * Each migration adds only TEXT columns to Post in onPreMigrate, before DBFlow executes the
     * queued ALTER TABLE statements.
     */
    public static class Migration2 extends AlterTableMigration<Post> {
        public Migration2(Class<Post> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "truncatedContent");
        }
    }

    public static class Migration3 extends AlterTableMigration<Post> {
        public Migration3(Class<Post> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "isAdvertise");
            addColumn(SQLiteType.TEXT, "adImageUrl");
        }
    }

    public static class Migration4 extends AlterTableMigration<Post> {
        public Migration4(Class<Post> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "originalWebpage");
            addColumn(SQLiteType.TEXT, "fullContentUrl");
            addColumn(SQLiteType.TEXT, "postSource");
            addColumn(SQLiteType.TEXT, "privacy");
            addColumn(SQLiteType.TEXT, "reason");
            addColumn(SQLiteType.TEXT, "htmlContentType");
            addColumn(SQLiteType.TEXT, "htmlFullContent");
        }
    }
}
