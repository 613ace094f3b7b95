/*
 * Drives DibaacheNetService and DataRepository against a local server and checks the events they
 * post on the app's buses. Events collects everything posted on both buses. await then idles the
 * Robolectric main looper until the first event of a type arrives and takes it, so a test reads
 * the results of its calls in order. Test-only routes reached through stub mark a number as
 * subscribed, register a Google token and reveal the code the server sent, so signIn can go
 * through the real login flow. Numbers come from one shared counter, so each sign-in creates a
 * fresh account on the same server.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.teltalia.android.presentation.uievent.AfterVerifyResponse;
import com.teltalia.android.presentation.uievent.FailedFollowUnfollowCollectionEvent;
import com.teltalia.android.presentation.uievent.GoogleLoginSucceedEvent;
import com.teltalia.android.presentation.uievent.SearchResponseEvent;
import com.teltalia.android.presentation.uievent.UniqueNameEvent;
import com.teltalia.android.presentation.uievent.sync.PostActionSyncEvent;
import com.teltalia.android.presentation.view.activity.SettingActivity;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConstantsUtils;
import com.teltalia.android.utils.DibaachePreferences;

import data.database.DibaacheDataBase;
import data.event.AnswerFriendRequestResponse;
import data.event.AutoCompleteEvent;
import data.event.BaseEvent;
import data.event.ChangeEmailEvent;
import data.event.CheckUserSubEvent;
import data.event.CollectionUpdatedEvent;
import data.event.CollectionsReceivedEvent;
import data.event.FilterResourceEvent;
import data.event.LoginFailedEvent;
import data.event.LoginRegisterResponse;
import data.event.MyInfoReceivedEvent;
import data.event.PostsReceivedEvent;
import data.event.ProfileSettingReceivedEvent;
import data.event.ServerResponseEvent;
import data.event.SuggestedWebpagePostReceived;
import data.event.UndoFavePostEvent;
import data.event.UpdateRepostCollectionListEvent;
import data.event.VerificationRequestResponse;
import data.model.Circle;
import data.model.Collection;
import data.model.FriendRequestAnswer;
import data.model.FriendshipStatus;
import data.model.Member;
import data.model.Post;
import data.model.PostType;
import data.model.PrivacyType;
import localserver.LocalServer;
import manager.DBFacade;
import manager.DataRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class DibaacheNetServiceTest {

    /** Each sign-in takes a number of its own, so the sign-ins of one test stay apart. */
    private static final AtomicLong numbers = new AtomicLong(9350000000L);

    /**
     * A fresh collector per test instance; it must be registered in listen before any service
     * call, or the events posted before that are missed.
     */
    private final Events events = new Events();

    @Before
    public void listen() {
        // Registered on both buses, so a result is seen whichever of them it is posted to.
        BusProvider.getBus().register(events);
        BusProvider.getSyncUIBus().register(events);
    }

    @Test
    public void aSubscribedNumberSignsInWithTheCodeSentToIt() {
        // The leading zero makes the dialed form, e.g. counter value 9350000001 gives
        // "09350000001"; the stored member number comes back without it.
        String mobile = "0" + numbers.incrementAndGet();
        // Marks the number as subscribed on the server before any call, which changes the answers
        // below.
        stub("POST", "stub/subscribe?mobile=" + mobile);

        DibaacheNetService.checkUserSub(mobile);
        CheckUserSubEvent check = events.await(CheckUserSubEvent.class);
        // A subscribed but not yet registered number answers 425; once registered it answers 200.
        assertEquals(425, check.responseCode);
        assertTrue(check.isVAS);

        DibaacheNetService.requestVerificationCode(mobile, false);
        assertTrue(events.await(VerificationRequestResponse.class).succeed);
        // sentCode reads the code the server really sent to this number, so registration uses a
        // valid code.
        DibaacheNetService.register(mobile, sentCode(mobile), false);
        LoginRegisterResponse registered = events.await(LoginRegisterResponse.class);
        assertTrue(registered.successful);
        assertTrue(registered.data.isNew);
        assertFalse(registered.data.hasInterest);

        DibaacheNetService.checkUserSub(mobile);
        assertEquals(200, events.await(CheckUserSubEvent.class).responseCode);
        DataRepository.getInstance().getMyInfo(true, MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
        MyInfoReceivedEvent info = events.await(MyInfoReceivedEvent.class);
        assertEquals(mobile.substring(1), info.member.mobileNumber);
        // Syncing the received info stores my id and ends the anonymous state; the default circle
        // is saved asynchronously, hence the poll.
        DataRepository.syncWithMyInfoResponse(info);
        assertEquals(info.member.id, DibaachePreferences.getMyId());
        assertFalse(DataRepository.isUserAnonymous());
        assertNotNull(events.poll(() -> DBFacade.getDefaultCircle()));
    }

    @Test
    public void withoutASubscriptionOrARegisteredGoogleTokenSignInIsRefused() {
        String mobile = "0" + numbers.incrementAndGet();
        // No subscribe stub for this number, so the server knows nothing of it and answers 404
        // with isVAS false.
        DibaacheNetService.checkUserSub(mobile);
        CheckUserSubEvent check = events.await(CheckUserSubEvent.class);
        assertEquals(404, check.responseCode);
        assertFalse(check.isVAS);

        DibaacheNetService.requestVerificationCode(mobile, false);
        events.await(VerificationRequestResponse.class);
        DibaacheNetService.register(mobile, sentCode(mobile), false);
        LoginRegisterResponse refused = events.await(LoginRegisterResponse.class);
        assertFalse(refused.successful);
        assertEquals(404, refused.responseCode);
        // A refused registration stores no auth token, which stays the empty string.
        assertEquals("", DibaachePreferences.getAuthToken());

        DibaacheNetService.loginByGoogle("an-id-token-nobody-registered");
        assertEquals(401, events.await(LoginFailedEvent.class).code);
        // After the server has the token registered with an email, the same call succeeds, reports
        // a first login done by Google and stores a token.
        stub("POST", "stub/google-token?token=registered-" + mobile + "&email=g" + mobile + "@example.com");
        DibaacheNetService.loginByGoogle("registered-" + mobile);
        assertTrue(events.await(GoogleLoginSucceedEvent.class).firstLoginDoneByGoogle);
        assertFalse(DibaachePreferences.getAuthToken().isEmpty());
    }

    @Test
    public void aWrongCodeIsRefusedAndAPasswordResetNeedsTheCheckedCode() {
        String mobile = "0" + numbers.incrementAndGet();
        stub("POST", "stub/subscribe?mobile=" + mobile);
        DibaacheNetService.requestVerificationCode(mobile, false);
        events.await(VerificationRequestResponse.class);
        // The wrong code is picked so that it always differs from the sent one: 54321 if 12345 was
        // sent, otherwise 12345.
        String wrong = sentCode(mobile).equals("12345") ? "54321" : "12345";
        DibaacheNetService.register(mobile, wrong, false);
        // A wrong code is refused with 426, not 404, since the number is subscribed.
        assertEquals(426, events.await(LoginRegisterResponse.class).responseCode);

        // The true flag asks for a reset code for an email; an unknown address gets 404 with an
        // explanation.
        DibaacheNetService.requestVerificationCode("nobody" + mobile + "@example.com", true);
        VerificationRequestResponse unknown = events.await(VerificationRequestResponse.class);
        assertEquals(404, unknown.code);
        assertNotNull(unknown.errorExplanation);

        String email = "mina@example.com";
        DibaacheNetService.requestVerificationCode(email, true);
        assertEquals(email, events.await(VerificationRequestResponse.class).emailOrPhone);
        // The order matters: a reset before the code is checked is refused with 446, a wrong code
        // fails, and only after verifyUser with the sent code does the reset succeed.
        DibaacheNetService.resetPassword("new-password", email);
        assertEquals(446, events.await(ServerResponseEvent.class).errorCode);
        DibaacheNetService.verifyUser(wrong, email);
        assertFalse(events.await(VerificationRequestResponse.class).succeed);
        DibaacheNetService.verifyUser(sentCode(email), email);
        assertTrue(events.await(VerificationRequestResponse.class).succeed);
        DibaacheNetService.resetPassword("new-password", email);
        assertTrue(events.await(ServerResponseEvent.class).succeed);
    }

    @Test
    public void profileSettingsAreReadAndChanged() {
        // A null name leaves the unique name as the server set it.
        Member me = signIn(events, null);
        DibaacheNetService.getProfileSettings();
        Member settings = events.await(ProfileSettingReceivedEvent.class).member;
        assertEquals(me.mobileNumber, settings.mobileNumber);

        settings.uniqueName = "sara";
        DibaacheNetService.updateProfileSetting(settings, SettingActivity.SettingType.FullName);
        // "sara" is already taken, so the change is refused with 425 on a UniqueNameEvent; a name
        // built from the number is free and answered with AfterVerifyResponse.
        assertEquals(425, events.await(UniqueNameEvent.class).responseCode);
        settings.uniqueName = "name" + me.mobileNumber;
        DibaacheNetService.updateProfileSetting(settings, SettingActivity.SettingType.FullName);
        events.await(AfterVerifyResponse.class);
        settings.email = "Mail" + me.mobileNumber + "@Example.com";
        DibaacheNetService.updateProfileSetting(settings, SettingActivity.SettingType.EMAIL);
        ChangeEmailEvent changed = events.await(ChangeEmailEvent.class);
        assertTrue(changed.successful);
        // The server stores the email lowercased, and the event carries the stored form.
        assertEquals("mail" + me.mobileNumber + "@example.com", changed.email);
    }

    @Test
    public void searchFindsPostsMembersCollectionsAndSuggestions() {
        // Search works without signing in; results come grouped into bigWeb, smallWeb and telegram
        // lists, and the event echoes the query and the receiver.
        DibaacheNetService.searchPosts("PHONE", null, ConstantsUtils.BROWSE_TYPES.newest, 0, BaseEvent.ReceiverName.SearchFragment);
        PostsReceivedEvent posts = events.await(PostsReceivedEvent.class);
        assertEquals(BaseEvent.ReceiverName.SearchFragment, posts.receiverName);
        assertEquals("PHONE", posts.query);
        assertEquals(17, posts.posts.bigWeb.get(0).id);
        assertEquals(1, posts.posts.bigWeb.get(1).id);
        assertEquals(3, posts.posts.smallWeb.get(0).id);
        assertEquals("Gadgets", posts.posts.smallWeb.get(0).collection.name);

        DibaacheNetService.searchPosts("", null, ConstantsUtils.BROWSE_TYPES.most_visisted, 2, BaseEvent.ReceiverName.DashboardFragment);
        posts = events.await(PostsReceivedEvent.class);
        assertEquals(6, posts.posts.telegram.get(0).id);
        // Here the four results are spread across the three lists, so their sizes are summed.
        assertEquals(4, posts.posts.telegram.size() + posts.posts.bigWeb.size() + posts.posts.smallWeb.size());

        DibaacheNetService.getAutoCompleteList("foot", BaseEvent.ReceiverName.DashboardFragment);
        // Lowercase "foot" matches "Football Today", the only suggestion.
        assertEquals(List.of("Football Today"), events.await(AutoCompleteEvent.class).data);
        DibaacheNetService.getResourceFilters(BaseEvent.ReceiverName.DashboardFragment);
        assertEquals("Tech Daily", events.await(FilterResourceEvent.class).data.get(0).name);

        DibaacheNetService.searchMembersWithQuery("MINA", null);
        SearchResponseEvent members = events.await(SearchResponseEvent.class);
        assertEquals("member", members.selectedCategory);
        assertEquals("mina", ((Member) members.data.get(0)).uniqueName);
        // A query that matches nothing gives an empty list.
        DibaacheNetService.searchCollectionsWithQuery("drafts", null);
        SearchResponseEvent collections = events.await(SearchResponseEvent.class);
        assertEquals("collection", collections.selectedCategory);
        assertEquals(0, collections.data.size());
    }

    @Test
    public void aWebPageIsReadIntoASuggestedPost() {
        // The page URL points at the local server itself; its title, summary, tags, HTML content
        // and first image are read into the suggested post.
        DibaacheNetService.getWebsiteInfo(LocalServer.start().url() + "app/web/posts/13", PostType.TEXT,
                BaseEvent.ReceiverName.NewPostFromWebDialog);
        SuggestedWebpagePostReceived page = events.await(SuggestedWebpagePostReceived.class);
        assertEquals(BaseEvent.ReceiverName.NewPostFromWebDialog, page.receiverName);
        assertEquals("Probe reaches Jupiter", page.webpagePost.name);
        assertEquals("The probe sent its first photos", page.webpagePost.summary);
        assertEquals(List.of("Science", "Space Notes"), page.webpagePost.tags);
        assertEquals("<p>The first photos of Jupiter's moons.</p>", page.webpagePost.content);
        assertTrue(page.webpagePost.images.get(0).url.endsWith("app/images/post-13"));
    }

    @Test
    public void followAndUnfollowACollection() {
        // Not signed in yet, so following fails; isFollow true tells the failed action was a
        // follow.
        DibaacheNetService.followCollection("3");
        assertTrue(events.await(FailedFollowUnfollowCollectionEvent.class).isFollow);

        signIn(events, null);
        DibaacheNetService.followCollection("3");
        Collection followed = events.await(CollectionUpdatedEvent.class).collection;
        assertTrue(followed.followedByMe);
        DataRepository.getInstance().getMyFollowedCollections(true, false, "", null);
        // The followed collections, fetched fresh, now start with collection 3.
        assertEquals(3, events.await(CollectionsReceivedEvent.class).collections.get(0).id);

        DibaacheNetService.unfollowCollection("3");
        Collection unfollowed = events.await(CollectionUpdatedEvent.class).collection;
        assertFalse(unfollowed.followedByMe);
        // The unfollow answer carries the updated collection, with one follower fewer than after
        // the follow.
        assertEquals(followed.followerCount - 1, unfollowed.followerCount);
        // An unknown collection makes the unfollow fail, and isFollow false marks the failed
        // action as an unfollow.
        DibaacheNetService.unfollowCollection("999");
        assertFalse(events.await(FailedFollowUnfollowCollectionEvent.class).isFollow);
    }

    @Test
    public void faveAndUnfaveAPost() {
        signIn(events, null);
        Post post = new Post();
        post.id = 11;
        DibaacheNetService.favePost(post);
        // The event's post field is cast back to Post; the server's answer replaces the local
        // object, so favedByMe and faveCount come from it.
        Post faved = (Post) events.await(PostActionSyncEvent.class).post;
        assertTrue(faved.favedByMe);

        DibaacheNetService.unfavePost("11");
        Post unfaved = (Post) events.await(PostActionSyncEvent.class).post;
        assertFalse(unfaved.favedByMe);
        assertEquals(faved.faveCount - 1, unfaved.faveCount);

        post.id = 15;
        DibaacheNetService.favePost(post);
        // For post 15 the fave ends in an UndoFavePostEvent instead of a sync event.
        events.await(UndoFavePostEvent.class);
    }

    @Test
    public void aCollectionIsCreatedWithItsCover() throws IOException {
        Member me = signIn(events, null);
        Collection collection = new Collection();
        collection.name = "Trips";
        collection.privacy = PrivacyType.PRIVATE;
        // A 120 by 120 bitmap is sent as the cover along with the collection fields.
        DibaacheNetService.createCollection(String.valueOf(me.id), collection, Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        Collection created = (Collection) events.await(UpdateRepostCollectionListEvent.class).model;
        assertEquals("Trips", created.name);
        assertEquals(me.id, created.owner.id);
        // Opening the cover URL and reading its content type makes a real request, which shows the
        // cover was stored and is served as JPEG.
        HttpURLConnection cover = (HttpURLConnection) new URL(created.imageUrls.origin.url).openConnection();
        assertEquals("image/jpeg", cover.getContentType());

        DibaacheNetService.getMemberCollections(String.valueOf(me.id), null, PrivacyType.PRIVATE);
        CollectionsReceivedEvent mine = events.await(CollectionsReceivedEvent.class);
        // Listing one's own collections with a null receiver still addresses the event to
        // MyProfileFragment and echoes the privacy filter.
        assertEquals(BaseEvent.ReceiverName.MyProfileFragment, mine.receiverName);
        assertEquals(PrivacyType.PRIVATE, mine.privacyType);
        assertEquals(created.id, mine.collections.get(0).id);
    }

    @Test
    public void aFriendRequestIsAnsweredAndTheFriendRemoved() {
        // The later sign-in replaces the stored login, so the request below is sent as "asking".
        Member asked = signIn(events, "asked");
        Member asking = signIn(events, "asking");
        DibaacheNetService.friendRequest(String.valueOf(asked.id), DBFacade.getDefaultCircle().id);
        events.await(FriendRequestSentEvent.class);
        // Seen by the asker, the request is pending.
        assertEquals(FriendshipStatus.Pending, searchedMember(asked.uniqueName).friendshipStatus);

        // Signing in again with the asked member's number switches sides; the subscribe stub is
        // simply repeated.
        signIn(events, asked.mobileNumber, null);
        // Seen by the asked member, the same request waits for action.
        assertEquals(FriendshipStatus.WaitingForAction, searchedMember(asking.uniqueName).friendshipStatus);
        DibaacheNetService.answerFriendRequest(asking.id, FriendRequestAnswer.ACCEPT, DBFacade.getDefaultCircle().id);
        assertTrue(events.await(AnswerFriendRequestResponse.class).succeed);
        assertEquals(FriendshipStatus.IsFriend, searchedMember(asking.uniqueName).friendshipStatus);

        DibaacheNetService.removeFriend(String.valueOf(asking.id));
        events.await(FriendRemovedEvent.class);
        assertEquals(FriendshipStatus.NotFriend, searchedMember(asking.uniqueName).friendshipStatus);
        // Once the friendship is removed there is no request left, so accepting again fails.
        DibaacheNetService.answerFriendRequest(asking.id, FriendRequestAnswer.ACCEPT, DBFacade.getDefaultCircle().id);
        assertFalse(events.await(AnswerFriendRequestResponse.class).succeed);
    }

    @Test
    public void aCallbackGivesItsResponseTypeAndHearsOfARequestThatFailed() {
        List<Integer> errors = new ArrayList<>();
        DibaacheCallback<DibaacheCallback.DibaacheResponse<List<Member>>> callback =
                new DibaacheCallback<DibaacheCallback.DibaacheResponse<List<Member>>>() {
                    @Override
                    public void dibaacheSuccess(DibaacheCallback.DibaacheResponse<List<Member>> response, Response r) {
                    }

                    @Override
                    public boolean dibaacheError(DibaacheCallback.DibaacheResponse<List<Member>> response) {
                        errors.add(response.code);
                        return true;
                    }
                };
        // getType gives the full generic response type, taken from the anonymous subclass's type
        // arguments.
        assertEquals(new TypeToken<DibaacheCallback.DibaacheResponse<List<Member>>>() {}.getType(), callback.getType());

        // A transport failure reaches dibaacheError with code 0, and an HTTP error response with
        // its status, so the list ends as 0 then 502.
        callback.onFailure(null, new IOException("no route to host"));
        callback.onResponse(null, Response.error(502, ResponseBody.create(null, "")));
        assertEquals(List.of(0, 502), errors);
    }

    /**
     * Relies on the search putting the member with that exact unique name first.
     */
    private Member searchedMember(String uniqueName) {
        DibaacheNetService.searchMembersWithQuery(uniqueName, null);
        return (Member) events.await(SearchResponseEvent.class).data.get(0);
    }

    /** Signs in a new number; see below. */
    public static Member signIn(Events events, String name) {
        // Unlike the tests above, this number has no leading zero.
        return signIn(events, String.valueOf(numbers.incrementAndGet()), name);
    }

    /**
     * Signs a subscribed number in the way the login screen does and keeps its info; a name is
     * then set as the settings screen does.
     */
    public static Member signIn(Events events, String mobile, String name) {
        stub("POST", "stub/subscribe?mobile=" + mobile);
        DibaacheNetService.requestVerificationCode(mobile, false);
        events.await(VerificationRequestResponse.class);
        DibaacheNetService.register(mobile, sentCode(mobile), false);
        assertTrue(events.await(LoginRegisterResponse.class).successful);
        DataRepository.getInstance().getMyInfo(true, MyInfoReceivedEvent.MY_INFO_TYPE.LOAD);
        Member me = events.await(MyInfoReceivedEvent.class).member;
        // Circles left from an earlier sign-in are deleted so the default circle found next
        // belongs to this account; syncing saves it asynchronously, so the poll waits for it.
        Delete.table(Circle.class);
        DataRepository.syncWithMyInfoResponse(new MyInfoReceivedEvent(me, MyInfoReceivedEvent.MY_INFO_TYPE.LOAD));
        events.poll(DBFacade::getDefaultCircle);
        if (name != null) {
            // The name gets the number appended, keeping unique names apart across accounts.
            me.uniqueName = name + mobile;
            DibaacheNetService.updateProfileSetting(me, SettingActivity.SettingType.FullName);
            events.await(AfterVerifyResponse.class);
        }
        return me;
    }

    public static String sentCode(String target) {
        // The sent-code route answers JSON whose "data" field holds the code as a string.
        return stub("GET", "stub/sent-code?to=" + target).get("data").getAsString();
    }

    /** A call of a test-only route of the local server. */
    public static JsonObject stub(String method, String route) {
        try {
            // Reading the input stream sends the request; an error status or a refused connection
            // throws IOException, which becomes an AssertionError so the test fails.
            HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.start().url() + "app/" + route).openConnection();
            connection.setRequestMethod(method);
            try (InputStream in = connection.getInputStream()) {
                return DibaacheDataBase.getGson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What the bus carried, waited for while the main looper runs. */
    public static class Events {
        /**
         * A copy-on-write list, so take can iterate and remove while onEvent adds from whatever
         * thread posted.
         */
        private final List<Object> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            received.add(event);
        }

        public <T> T await(Class<T> type) {
            // Fails with an AssertionError if no event of the type arrives within poll's ten
            // seconds.
            return poll(() -> take(type));
        }

        /** The first such event received and not taken yet, or null. */
        public <T> T take(Class<T> type) {
            // Events are searched in arrival order and the match is removed, so awaiting the same
            // type twice gives the first, then the second.
            for (Object event : received) {
                if (type.isInstance(event)) {
                    received.remove(event);
                    return type.cast(event);
                }
            }
            return null;
        }

        public <T> T poll(java.util.function.Supplier<T> found) {
            // Each round runs the work queued on the main looper, checks the supplier, then sleeps
            // 10 ms; a null result means keep waiting until 10000 ms have passed.
            long deadline = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = found.get();
                if (value != null) {
                    return value;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            throw new AssertionError("nothing came in time");
        }
    }
}
