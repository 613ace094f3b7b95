/*
 * Checks that a database created at version 1 is upgraded when the app opens it. The test writes
 * the old Post table and one row by hand into the file DBFlow uses. It then queries through
 * DBFlow, which opens that file and migrates it. Finally it checks that the old row survives with
 * the added columns unset, and that the added columns and the Member table can be written and
 * read.
 */
package data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import data.enums.HtmlContentType;
import data.model.Member;
import data.model.Post;
import data.model.Post_Table;
import data.model.PrivacyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DibaacheDataBaseTest {

    @Test
    public void aVersionOneDatabaseIsMigratedToVersionFour() {
        // The same path and name DBFlow uses, so its first query opens this file rather than a new
        // one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DibaacheDataBase.NAME + ".db"), null);
        old.execSQL("CREATE TABLE `Post`(`id` INTEGER, `jsonContent` TEXT, `creationTime` INTEGER, `faveCount` INTEGER,"
                + " `repostCount` INTEGER, `commentCount` INTEGER, `isRepost` INTEGER, `favedByMe` INTEGER, `name` TEXT,"
                + " `summary` TEXT, `contentUrl` TEXT, `content` TEXT, `videoUrl` TEXT, `type` TEXT, `imageUrls_id` INTEGER,"
                + " `author_id` INTEGER, `originalCollection_id` INTEGER, PRIMARY KEY(`id`))");
        ContentValues row = new ContentValues();
        row.put("id", 1);
        row.put("name", "Kept");
        row.put("faveCount", 2);
        old.insert("Post", null, row);
        // Version 1 makes the opener see an older database and upgrade it; closing releases the
        // file before DBFlow opens it.
        old.setVersion(1);
        old.close();

        // This first DBFlow access runs the upgrade before the row is read.
        Post kept = SQLite.select().from(Post.class).where(Post_Table.id.eq(1L)).querySingle();
        assertEquals("Kept", kept.name);
        assertEquals(2, kept.faveCount);
        // Columns added by the upgrade read as false or null for a row written before them.
        assertFalse(kept.isAdvertise);
        assertNull(kept.truncatedContent);

        Post post = new Post();
        post.id = 2;
        post.truncatedContent = "Short";
        post.isAdvertise = true;
        post.adImageUrl = "http://127.0.0.1:8088/ad.png";
        post.privacy = PrivacyType.PRIVATE;
        post.htmlContentType = HtmlContentType.ONLY_HTML;
        post.htmlFullContent = "<p>Long</p>";
        post.author = new Member();
        post.author.id = 5;
        // The Member table did not exist in version 1.
        assertTrue(post.author.save());
        // Every added column is set here, so the save fails if any is missing from the upgraded
        // table.
        assertTrue(post.save());
        Post loaded = SQLite.select().from(Post.class).where(Post_Table.id.eq(2L)).querySingle();
        assertEquals("Short", loaded.truncatedContent);
        assertTrue(loaded.isAdvertise);
        assertEquals("http://127.0.0.1:8088/ad.png", loaded.adImageUrl);
        assertEquals(PrivacyType.PRIVATE, loaded.privacy);
        assertEquals(HtmlContentType.ONLY_HTML, loaded.htmlContentType);
        assertEquals("<p>Long</p>", loaded.htmlFullContent);
        // The author comes back by the id stored with the post.
        assertEquals(5, loaded.author.id);
    }
}
