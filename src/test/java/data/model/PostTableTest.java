/*
 * Runs one Post row through DBFlow's whole life: save, load, a second insert, update and delete.
 * The images and the author are saved first, and the post refers to both. The loaded post
 * therefore shows whether the nested models and their fields come back through their own tables.
 * load reads a post by id and is used after each step.
 */
package data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PostTableTest {

    @Test
    public void aPostWithItsAuthorAndImagesIsSavedLoadedUpdatedAndDeleted() {
        ImageUrls images = new ImageUrls();
        images.id = 7;
        images.origin = new Image();
        images.origin.url = "http://127.0.0.1:8088/images/7.jpg";
        images.origin.width = 640;
        images.origin.height = 480;
        // Saved before the author and the post that refer to them, so the nested rows exist when
        // those load.
        images.save();
        Member author = new Member();
        author.id = 3;
        author.uniqueName = "sara";
        author.friendshipStatus = FriendshipStatus.IsFriend;
        author.imageUrls = images;
        author.save();
        Post post = new Post();
        post.id = 42;
        post.name = "A title";
        // A date with milliseconds since the epoch must come back equal, so the stored value keeps
        // full precision.
        post.creationTime = new Date(1700000000000L);
        post.type = PostType.IMAGE;
        post.postSource = Post.POST_SOURCE.FROM_TELEGRAM;
        post.faveCount = 5;
        post.favedByMe = true;
        post.imageUrls = images;
        post.author = author;
        assertTrue(post.save());

        Post loaded = load(42);
        assertEquals("A title", loaded.name);
        assertEquals(new Date(1700000000000L), loaded.creationTime);
        assertEquals(PostType.IMAGE, loaded.type);
        assertEquals(Post.POST_SOURCE.FROM_TELEGRAM, loaded.postSource);
        assertTrue(loaded.favedByMe);
        assertEquals("sara", loaded.author.uniqueName);
        assertEquals(FriendshipStatus.IsFriend, loaded.author.friendshipStatus);
        // The width is reached through author, then imageUrls, then origin, so nested models are
        // loaded several levels deep.
        assertEquals(640, loaded.author.imageUrls.origin.width);
        assertEquals("http://127.0.0.1:8088/images/7.jpg", loaded.imageUrls.origin.url);
        // A reference never set loads as null.
        assertNull(loaded.originalCollection);

        // A second insert of the same id is ignored; save updates the row instead.
        assertEquals(-1, loaded.insert());
        loaded.favedByMe = false;
        loaded.faveCount = 4;
        assertTrue(loaded.save());
        assertFalse(load(42).favedByMe);
        assertEquals(4, load(42).faveCount);
        // Still one row after insert and save, so the save updated the existing row.
        assertEquals(1, SQLite.select().from(Post.class).where().queryList().size());

        assertTrue(loaded.delete());
        assertNull(load(42));
        // After delete, the row is gone and exists reports false.
        assertFalse(loaded.exists());
    }

    /**
     * querySingle gives null when no row matches, which the delete check relies on.
     */
    private static Post load(long id) {
        return SQLite.select().from(Post.class).where(Post_Table.id.eq(id)).querySingle();
    }
}
