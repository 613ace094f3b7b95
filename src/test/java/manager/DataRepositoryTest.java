/*
 * Checks that DataRepository answers offline with what it fetched online before. Each repository
 * call reports back as an event on the BusProvider bus, and the Events collector registered before
 * each test picks it up with await or take. The feed test pages the dashboard by bookmark until it
 * gets an empty page, then replays the same bookmarks offline and expects the same posts in the
 * same order. The second test signs in and follows a collection. It then fetches and saves
 * followed collections, suggestions, browse topics and one post's content, and reads each back
 * offline.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltalia.android.utils.BusProvider;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.event.BrowseTopicListEvent;
import data.event.CollectionUpdatedEvent;
import data.event.CollectionsReceivedEvent;
import data.event.ContentReceivedEvent;
import data.event.DashboardEvent;
import data.event.MyInfoReceivedEvent;
import data.event.SuggestionCollectionsReceivedEvent;
import data.model.Collection;
import data.model.ImageTag;
import data.model.Member;
import data.model.Post;
import data.model.PostList;
import localserver.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /**
     * JUnit builds a fresh instance of the class for each test method, so each test gets its own
     * collector, which listen registers on the bus before the test runs.
     */
    private final DibaacheNetServiceTest.Events events = new DibaacheNetServiceTest.Events();
    private final DataRepository repository = DataRepository.getInstance();

    @Before
    public void listen() {
        BusProvider.getBus().register(events);
    }

    @Test
    public void theFeedPagesByBookmarkAndIsReadBackOffline() {
        // A null bookmark asks for the first page, and each answer's bookmark is passed into the
        // next call: the first page must end at bookmark "10", and the page after it must hold 6
        // posts over its four lists.
        repository.getSuggestions(true, false, null, 0);
        DashboardEvent first = events.await(DashboardEvent.class);
        assertFalse(first.isFromCache);
        assertEquals("10", first.bookmark);
        repository.getSuggestions(true, false, first.bookmark, 0);
        DashboardEvent second = events.await(DashboardEvent.class);
        assertEquals(6, ids(second.data).size());
        repository.getSuggestions(true, false, second.bookmark, 0);
        // Asking past the last page gives an empty page whose bookmark is the one passed in, which
        // is how the end of the feed shows here.
        DashboardEvent end = events.await(DashboardEvent.class);
        assertTrue(end.data.isEmpty());
        assertEquals(second.bookmark, end.bookmark);

        // With both flags flipped, the same null bookmark must replay the first page from cache,
        // and ids compares the four lists in a fixed order, so both the posts and their order must
        // match.
        repository.getSuggestions(false, true, null, 0);
        DashboardEvent offline = events.take(DashboardEvent.class);
        assertTrue(offline.isFromCache);
        assertEquals(ids(first.data), ids(offline.data));
        // The cached post must keep its collection, including the name and the isVasUsage flag.
        assertEquals("Gadgets", offline.data.bigWeb.get(0).collection.name);
        assertTrue(offline.data.bigWeb.get(0).collection.isVasUsage());
        // The cached first page's bookmark must lead offline to the second page, as first.bookmark
        // did online.
        repository.getSuggestions(false, true, offline.bookmark, 0);
        assertEquals(ids(second.data), ids(events.take(DashboardEvent.class).data));
    }

    @Test
    public void collectionsTopicsMyInfoAndContentAnswerOfflineFromTheDatabase() {
        // The member returned by signIn supplies the mobile number that the cached member is
        // checked against below.
        Member me = DibaacheNetServiceTest.signIn(events, null);
        DibaacheNetService.followCollection("2");
        events.await(CollectionUpdatedEvent.class);
        // Each online result goes to the matching save method before any offline read, because the
        // offline half expects what was saved here.
        repository.getMyFollowedCollections(true, false, "", null);
        repository.saveFollowedCollections(events.await(CollectionsReceivedEvent.class).collections);
        repository.getSuggestionCollections(true, false, "");
        List<Collection> suggested = events.await(SuggestionCollectionsReceivedEvent.class).collections;
        repository.saveSuggestionCollections(suggested);
        repository.getBrowseTopics(true);
        repository.saveBrowseTopics(events.await(BrowseTopicListEvent.class).topics);
        String contentUrl = LocalServer.start().url() + "app/posts/3/content";
        repository.getPostContent(contentUrl, 3);
        String content = events.await(ContentReceivedEvent.class).content;

        // From here every call is answered offline and picked up with take rather than await.
        repository.getMyFollowedCollections(false, true, "", null);
        List<Collection> followed = events.take(CollectionsReceivedEvent.class).collections;
        // After following collection "2", exactly one followed collection must come back.
        assertEquals(1, followed.size());
        assertEquals("news_desk", followed.get(0).owner.uniqueName);
        repository.getSuggestionCollections(false, true, "");
        assertEquals(suggested.size(), events.take(SuggestionCollectionsReceivedEvent.class).collections.size());
        repository.getBrowseTopics(false);
        List<ImageTag> topics = events.take(BrowseTopicListEvent.class).topics;
        assertEquals(4, topics.size());
        assertTrue(topics.get(0).imageUrls.origin.url.startsWith(LocalServer.start().url()));
        repository.getMyInfo(false, MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
        Member cached = events.take(MyInfoReceivedEvent.class).member;
        assertEquals(me.mobileNumber, cached.mobileNumber);
        assertTrue(cached.interests.isEmpty());
        repository.getPostContent(contentUrl, 3);
        assertEquals(content, events.take(ContentReceivedEvent.class).content);
    }

    /**
     * Flattens bigWeb, smallWeb, telegram and twitter in that order, so two lists of ids are equal
     * only when the posts and their order match; List.of throws NullPointerException if any of the
     * four lists is null.
     */
    private static List<Long> ids(PostList list) {
        List<Long> ids = new ArrayList<>();
        for (List<Post> posts : List.of(list.bigWeb, list.smallWeb, list.telegram, list.twitter)) {
            for (Post post : posts) {
                ids.add(post.id);
            }
        }
        return ids;
    }
}
