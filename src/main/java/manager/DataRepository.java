/*
 * Serves the screens through one shared instance. Each getter does one of two things: it reads the
 * local tables and posts at once, or it calls the server and posts from the callback, saving some
 * answers for offline use. Cached rows pass through restore so that fields outside the table
 * columns come back from jsonContent. Static members handle the session: preferences, logout, the
 * rating prompt and the installing store. Offline answers are posted during the call itself, so a
 * screen must be registered on the bus before it calls.
 */
package manager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.DibaachePreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import data.DibaacheCallback;
import data.DibaacheCallback.DibaacheResponse;
import data.DibaacheNetService;
import data.database.DibaacheDataBase;
import data.enums.PackageInstaller;
import data.event.BaseEvent;
import data.event.BrowseTopicListEvent;
import data.event.CollectionsReceivedEvent;
import data.event.ContentReceivedEvent;
import data.event.DashboardEvent;
import data.event.MemberReceivedEvent;
import data.event.MyInfoReceivedEvent;
import data.event.SuggestionCollectionsReceivedEvent;
import data.event.TopicsReceivedEvent;
import data.model.Circle;
import data.model.Collection;
import data.model.Collection_Table;
import data.model.Content;
import data.model.Content_Table;
import data.model.ImageTag;
import data.model.Member;
import data.model.Post;
import data.model.PostList;
import data.model.Post_Table;
import data.model.Topic;
import retrofit2.Response;

/**
 * Where the screens get their data: from the server when online, from the local database when
 * not. Answers go on the bus as the events the screens wait for.
 */
public class DataRepository {

    /**
     * Posts per offline feed page. The offline bookmark counts posts, so the second page starts at
     * bookmark "10".
     */
    private static final int PAGE = 10;
    /**
     * Created on first use inside getInstance, which holds the class lock so that two threads
     * cannot build two instances.
     */
    private static DataRepository instance;
    /** Reads jsonContent, which DibaacheCallback.fillJSONContent writes with a plain Gson. */
    private static final Gson gson = new Gson();

    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    public static boolean isUserAnonymous() {
        return DibaachePreferences.isUserAnonymous();
    }

    public static void setUserAsAnonymous(boolean anonymous) {
        DibaachePreferences.putUserAnonymity(anonymous);
    }

    /**
     * Forgets the signed-in member and the cached rows, then starts the app over at its launcher,
     * which now routes to the login.
     */
    public static void logoutEvent() {
        // Preferences and tables are both cleared before the restart, so the new task starts with
        // no stored id and no cached rows.
        DibaachePreferences.clearData();
        DibaacheDataBase.deleteAllTables();
        Context context = DibaacheApplication.getAppContext();
        // The application context is not an activity, so NEW_TASK is required to start one.
        // CLEAR_TASK drops the existing back stack so the user cannot return to a signed-in
        // screen.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * stop: the user answered for good; otherwise ask again after twice the days and app opens.
     */
    public static void updateAskRatingThreshold(boolean stop) {
        // The same flag goes to both thresholds, so the day count and the open count stop or grow
        // together.
        DibaachePreferences.increaseRatingDaysThreshold(stop);
        DibaachePreferences.increaseAppOpenCountThreshold(stop);
    }

    /** The store the app was installed from, where the user is sent to rate it. */
    public static PackageInstaller getDestinationMarket() {
        Context context = DibaacheApplication.getAppContext();
        // The package manager returns null when no installer is recorded, as with a direct
        // install, which maps to Direct. Any other store maps to Unknown.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if ("com.farsitel.bazaar".equals(installer)) {
            return PackageInstaller.CafeBazaar;
        }
        if ("com.android.vending".equals(installer)) {
            return PackageInstaller.GooglePlay;
        }
        return installer == null ? PackageInstaller.Direct : PackageInstaller.Unknown;
    }

    /**
     * Keeps the signed-in member: id, name, no longer a guest, the member's row, and in place of any
     * earlier member's circles the member's own.
     */
    public static void syncWithMyInfoResponse(MyInfoReceivedEvent event) {
        DibaachePreferences.putMyId(String.valueOf(event.member.id));
        DibaachePreferences.putUserName(event.member.uniqueName);
        DibaachePreferences.putUserAnonymity(false);
        // DBFacade.updateModel saves the member's image row first, then the member's row.
        DBFacade.updateModel(event.member);
        DibaacheNetService.getApi().getCircles().enqueue(new DibaacheCallback<DibaacheResponse<List<Circle>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Circle>> response, Response r) {
                // This runs only on a successful answer, so a failed request leaves the earlier
                // circles cached. Clearing the table before saving drops circles the server no
                // longer returns.
                Delete.table(Circle.class);
                for (Circle circle : response.data) {
                    circle.save();
                }
            }
        });
    }

    /**
     * Offline with no cached row, nothing is posted and the screen gets no answer.
     */
    public void getMyInfo(boolean online, final MyInfoReceivedEvent.MY_INFO_TYPE type) {
        if (!online) {
            Member cached = DBFacade.getCachedMyInfo();
            if (cached != null) {
                // Restoring brings back interests and circle_ids, which the table row lacks.
                post(new MyInfoReceivedEvent(restore(cached, Member.class), type));
            }
            return;
        }
        DibaacheNetService.getApi().getMyInfo().enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                // Filling jsonContent before posting means a listener that saves this member, as
                // syncWithMyInfoResponse does, stores the full JSON for later offline reads.
                fillJSONContent(Collections.singletonList(response.data));
                post(new MyInfoReceivedEvent(response.data, type));
            }
        });
    }

    /**
     * Sends the same request as getMyInfo but posts a MemberReceivedEvent, and it has no offline
     * path.
     */
    public void getMyProfile() {
        DibaacheNetService.getApi().getMyInfo().enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                fillJSONContent(Collections.singletonList(response.data));
                post(new MemberReceivedEvent(response.data));
            }
        });
    }

    public long getMyId() {
        return DibaachePreferences.getMyId();
    }

    public long getServerTimeDifference() {
        return DibaachePreferences.getServerTimeDifference();
    }

    /** The post's text, kept in the Content table by its address once fetched. */
    public void getPostContent(final String contentUrl, final long postId) {
        // The cache is checked even when online, so each content address is fetched from the
        // server only once.
        Content cached = SQLite.select().from(Content.class).where(Content_Table.url.eq(contentUrl)).querySingle();
        if (cached != null) {
            post(new ContentReceivedEvent(cached.text, postId));
            return;
        }
        DibaacheNetService.getApi().getPostContent(contentUrl).enqueue(new DibaacheCallback<DibaacheResponse<String>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<String> response, Response r) {
                Content content = new Content();
                // The row takes the post's id. ContentReceivedEvent carries postId so the screen
                // can match the text to its post.
                content.id = postId;
                content.url = contentUrl;
                content.text = response.data;
                content.save();
                post(new ContentReceivedEvent(response.data, postId));
            }
        });
    }

    /**
     * The dashboard feed, a page per bookmark. Online pages are kept in the Post table, and offline
     * the feed is read back from there, newest first.
     */
    public void getSuggestions(boolean online, final boolean fromCache, String bookmark, int cachedItems) {
        // Online, the bookmark is whatever the server returned. Offline, it is a count of cached
        // posts already shown.
        if (!online) {
            // Offline, the bookmark must be null for the first page or a decimal count from an
            // earlier offline page; Integer.parseInt throws on anything else.
            int from = bookmark == null ? 0 : Integer.parseInt(bookmark);
            // Reads every row up to the end of the wanted page. Bookmark "20" loads the 30 newest
            // rows.
            List<Post> cached = SQLite.select().from(Post.class).where().orderBy(Post_Table.creationTime, false).limit(from + PAGE).queryList();
            // Math.min keeps both ends inside the list. With 25 cached rows, bookmark "20" gives
            // rows 20 to 24, and bookmark "30" gives an empty page.
            List<Post> page = cached.subList(Math.min(from, cached.size()), Math.min(from + PAGE, cached.size()));
            PostList list = new PostList();
            for (Post post : page) {
                Post full = restore(post, Post.class);
                (full.postSource == Post.POST_SOURCE.BIG_POST ? list.bigWeb : full.postSource == Post.POST_SOURCE.FROM_TELEGRAM
                        ? list.telegram : full.postSource == Post.POST_SOURCE.FROM_TWITTER ? list.twitter : list.smallWeb).add(full);
            }
            // The next bookmark advances by the rows actually returned: 20 plus 5 gives "25". An
            // empty page gives back the same bookmark.
            post(new DashboardEvent(list, fromCache, String.valueOf(from + page.size())));
            return;
        }
        DibaacheNetService.getApi().getSuggestions(bookmark).enqueue(new DibaacheCallback<DibaacheResponse<PostList>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<PostList> response, Response r) {
                // Every post of the page, across all groups, is saved after its jsonContent is
                // filled, so the offline branch can later restore it whole.
                for (Post post : fillJSONContent(response.data.all())) {
                    post.save();
                }
                post(new DashboardEvent(response.data, fromCache, response.bookmark));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<PostList> response) {
                // A failed request becomes a DashboardEvent that carries only the response code as
                // text.
                post(new DashboardEvent(String.valueOf(response.code)));
                return true;
            }
        });
    }

    public void getTopics() {
        DibaacheNetService.getApi().getTopics().enqueue(new DibaacheCallback<DibaacheResponse<List<Topic>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Topic>> response, Response r) {
                post(new TopicsReceivedEvent(response.data));
            }
        });
    }

    public void getBrowseTopics(boolean online) {
        if (!online) {
            // Offline, all cached ImageTag rows are posted. They exist only after a caller has
            // used saveBrowseTopics, because the online path posts without saving.
            post(new BrowseTopicListEvent(restore(SQLite.select().from(ImageTag.class).where().queryList(), ImageTag.class)));
            return;
        }
        DibaacheNetService.getApi().getBrowseTopics().enqueue(new DibaacheCallback<DibaacheResponse<List<ImageTag>>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void dibaacheSuccess(DibaacheResponse<List<ImageTag>> response, Response r) {
                // ImageTag is a DibaacheDBModel<Tag>, which the bound of fillJSONContent leaves out.
                post(new BrowseTopicListEvent(fillJSONContent((List) response.data)));
            }
        });
    }

    /**
     * Nothing is saved automatically; the caller decides when the fetched topics become the
     * offline copy.
     */
    public void saveBrowseTopics(List<ImageTag> topics) {
        for (ImageTag topic : topics) {
            topic.save();
        }
    }

    public void getMyFollowedCollections(boolean online, boolean fromCache, String q, String bookmark) {
        if (!online) {
            // Offline results carry a null bookmark, since all cached followed collections arrive
            // as one list.
            post(new CollectionsReceivedEvent(cachedCollections(true), null, BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
            return;
        }
        DibaacheNetService.getApi().getMyFollowedCollections(bookmark).enqueue(new DibaacheCallback<DibaacheResponse<List<Collection>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Collection>> response, Response r) {
                post(new CollectionsReceivedEvent(fillJSONContent(response.data), response.bookmark,
                        BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
            }
        });
    }

    public void getSuggestionCollections(boolean online, boolean fromCache, String q) {
        if (!online) {
            // Offline suggestions are the cached collections with followedByMe false. This event
            // is also addressed to MyFollowingCollectionsFragment.
            post(new SuggestionCollectionsReceivedEvent(cachedCollections(false), null, BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
            return;
        }
        DibaacheNetService.getApi().getSuggestionCollections().enqueue(new DibaacheCallback<DibaacheResponse<List<Collection>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Collection>> response, Response r) {
                post(new SuggestionCollectionsReceivedEvent(fillJSONContent(response.data), response.bookmark,
                        BaseEvent.ReceiverName.MyFollowingCollectionsFragment));
            }
        });
    }

    /**
     * Each collection keeps followedByMe as the server sent it, which is what cachedCollections
     * filters on.
     */
    public void saveFollowedCollections(List<Collection> collections) {
        for (Collection collection : collections) {
            collection.save();
        }
    }

    public void saveSuggestionCollections(List<Collection> collections) {
        // Suggested and followed collections share one table and are told apart only by
        // followedByMe.
        saveFollowedCollections(collections);
    }

    private List<Collection> cachedCollections(boolean followed) {
        return restore(SQLite.select().from(Collection.class).where(Collection_Table.followedByMe.eq(followed)).queryList(),
                Collection.class);
    }

    /**
     * A row holds only the table's columns; its jsonContent holds the whole model as the server
     * sent it (the post's collection, a member's interests, ...).
     */
    private static <M extends DibaacheDataBase.DibaacheDBModel<?>> M restore(M row, Class<M> type) {
        // A row saved without jsonContent comes back unchanged, with only its column fields set.
        if (row.jsonContent == null) {
            return row;
        }
        // The result is built only from the stored JSON. A column changed on the row but not in
        // jsonContent comes back with the older JSON value.
        M full = gson.fromJson(row.jsonContent, type);
        // Copying jsonContent across lets the restored object be saved or restored again with its
        // full JSON.
        full.jsonContent = row.jsonContent;
        return full;
    }

    /**
     * Builds a new list in the same order as the rows, restoring each one separately.
     */
    private static <M extends DibaacheDataBase.DibaacheDBModel<?>> List<M> restore(List<M> rows, Class<M> type) {
        List<M> models = new ArrayList<>();
        for (M row : rows) {
            models.add(restore(row, type));
        }
        return models;
    }

    /**
     * Every answer goes to the single bus that BusProvider returns.
     */
    private static void post(Object event) {
        BusProvider.getBus().post(event);
    }
}
