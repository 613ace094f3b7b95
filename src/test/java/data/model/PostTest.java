/*
 * Reads a post in the server's JSON form with the app's Gson, then writes it back and compares the
 * two. The check covers snake_case keys, enum strings, the date format, nested images, the author
 * and the collection. assertWritten then walks every key that was sent and compares it with the
 * written tree, recursing into objects. It runs as plain JUnit, with no Android runtime.
 */
package data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import data.database.DibaacheDataBase;

import org.junit.Test;

import java.text.SimpleDateFormat;

public class PostTest {

    /**
     * Covers each kind of field: enum strings, a formatted date, a tracker array, images with
     * origin and 236x sizes, an author and a collection.
     */
    private static final String SERVER_POST = "{\"id\":42,\"title\":\"A title\",\"caption\":\"A summary\","
            + "\"creation_time\":\"2024-03-01 10:20:30\",\"type\":\"telegram_img\",\"fave_count\":5,"
            + "\"faved_by_me\":true,\"reason\":\"picked_for_you\",\"privacy\":\"public\","
            + "\"html_content_type\":\"have_not_html_full_content\",\"imp_trackers\":[\"http://127.0.0.1:8088/imp/1\"],"
            + "\"images\":{\"id\":7,\"origin\":{\"url\":\"http://127.0.0.1:8088/images/7.jpg\",\"width\":640,\"height\":480},"
            + "\"236x\":{\"url\":\"http://127.0.0.1:8088/images/7-236.jpg\",\"width\":236,\"height\":177}},"
            + "\"author\":{\"id\":3,\"unique_name\":\"sara\",\"friendship_status\":\"waiting_for_action\"},"
            + "\"collection\":{\"id\":9,\"name\":\"News\",\"followed_by_me\":true,\"vas_usage\":true}}";

    @Test
    public void aPostAsTheServerSendsItSurvivesAGsonRoundTrip() throws Exception {
        Gson gson = DibaacheDataBase.getGson();
        Post post = gson.fromJson(SERVER_POST, Post.class);

        assertEquals(42, post.id);
        assertEquals("A title", post.name);
        assertEquals("A summary", post.summary);
        // The expected date is parsed with the same pattern in the default time zone, so both
        // sides agree wherever the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-01 10:20:30"), post.creationTime);
        // "telegram_img" reads as PostType.IMAGE but is written back as "img", which is why type
        // is left out of the round-trip comparison.
        assertEquals(PostType.IMAGE, post.type);
        assertEquals(SuggestionReason.PickedForYou, post.reason);
        assertEquals(PrivacyType.PUBLIC, post.privacy);
        assertEquals(FriendshipStatus.WaitingForAction, post.author.friendshipStatus);
        assertEquals("sara", post.author.uniqueName);
        assertTrue(post.collection.isVasUsage() && post.collection.followedByMe);
        assertEquals("http://127.0.0.1:8088/imp/1", post.impTrackers.get(0));
        // A size the server sent is used; a missing one falls back to the original.
        assertEquals("http://127.0.0.1:8088/images/7-236.jpg", post.imageUrls.properPostImage(ImageUrls.ImageSize.MEDIUM).url);
        // No big size was sent, so BIG gives the origin, 640 wide.
        assertEquals(640, post.imageUrls.properPostImage(ImageUrls.ImageSize.BIG).width);

        JsonObject sent = new JsonParser().parse(SERVER_POST).getAsJsonObject();
        JsonObject written = gson.toJsonTree(post).getAsJsonObject();
        assertEquals("img", written.get("type").getAsString());
        sent.remove("type");
        assertWritten(sent, written);
    }

    /**
     * Only keys present in the sent JSON are checked, so extra keys written by Gson pass; arrays
     * and plain values must be equal as JSON, and the key names the failing field.
     */
    private static void assertWritten(JsonObject sent, JsonObject written) {
        for (String key : sent.keySet()) {
            if (sent.get(key).isJsonObject()) {
                assertWritten(sent.getAsJsonObject(key), written.getAsJsonObject(key));
            } else {
                assertEquals(key, sent.get(key), written.get(key));
            }
        }
    }
}
