/*
 * Covers the lists the app opens from a push notification, the highlight on a notification row,
 * and the friend requests sent to the current member. Push payloads are JSON built from real
 * search results with the app's own database Gson. openFromPush posts the notification, takes the
 * intent saved in its content PendingIntent, and builds NotificationOpenedActivity with it. Every
 * activity built is recorded in opened so close can tear them all down. The friend-request test
 * switches users by signing in again, so its order of sign-ins decides who sends and who receives.
 */
package com.teltalia.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;
import com.teltalia.android.presentation.view.activity.InvitationNotifListActivity;
import com.teltalia.android.presentation.view.activity.MainActivity;
import com.teltalia.android.presentation.view.activity.NotificationOpenedActivity;
import com.teltalia.android.presentation.view.activity.PostListActivity;
import com.teltalia.android.presentation.uievent.SearchResponseEvent;
import com.teltalia.android.presentation.viewholder.NotificationViewHolder;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConstantsUtils;
import com.teltalia.android.utils.PushNotificationUtils;
import com.teltalia.android.utils.PushNotificationUtils.NOTIFICATION_TYPE;

import data.DibaacheNetService;
import data.DibaacheNetServiceTest;
import data.DibaacheNetServiceTest.Events;
import data.FriendRequestSentEvent;
import data.database.DibaacheDataBase;
import data.event.BaseEvent;
import data.event.PostsReceivedEvent;
import data.model.FriendshipStatus;
import data.model.Member;
import data.model.Post;

import java.util.ArrayList;
import java.util.List;

import manager.DBFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Lists opened from a push, a notification's row, and the friend requests sent to me.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Events events = new Events();
    /**
     * Records every controller built, including those made inside helpers, so close can destroy
     * each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void listen() {
        BusProvider.getBus().register(events);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened)
            controller.pause().stop().destroy();
    }

    @Test
    public void aPushOpensTheListItIsAboutAndAnItemOpensItsPage() {
        // Real posts from the server are fetched so the push payload has the same shape as server
        // data.
        DibaacheNetService.searchPosts("phone", null, ConstantsUtils.BROWSE_TYPES.newest, 0, BaseEvent.ReceiverName.SearchFragment);
        List<Post> liked = events.await(PostsReceivedEvent.class).posts.smallWeb;
        // The payload is serialized with the Gson from the app's database, matching the format the
        // opened activity parses.
        Activity posts = openFromPush(NOTIFICATION_TYPE.LIKE, DibaacheDataBase.getGson().toJson(liked));
        assertEquals(posts.getString(R.string.notification_post_like_title), posts.getTitle().toString());
        RecyclerView list = list(posts);
        assertEquals(liked.size(), list.getAdapter().getItemCount());
        assertEquals(liked.get(0).name, ((TextView) list.getChildAt(0).findViewById(R.id.post_title)).getText().toString());
        list.getChildAt(0).performClick();
        // Clicking the first row starts PostListActivity with that post's id as the main entity.
        Intent post = shadowOf(posts).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(liked.get(0).getId(), post.getStringExtra(FragmentHostActivity.MAIN_ENTITY_ID));

        // Collection search results become the payload for the follow push.
        DibaacheNetService.searchCollectionsWithQuery("gadgets", null);
        String followed = DibaacheDataBase.getGson().toJson(events.await(SearchResponseEvent.class).data);
        Activity collections = openFromPush(NOTIFICATION_TYPE.FOLLOW, followed);
        list(collections).getChildAt(0).performClick();
        // getIntExtra falls back to 0, so the assertion also fails when no request id was set.
        assertEquals(PageChanger.REQUEST_COLLECTION,
                shadowOf(collections).getNextStartedActivity().getIntExtra(FragmentHostActivity.REQUEST_ID, 0));

        // A payload that is not valid JSON opens an empty list rather than failing.
        assertEquals(0, list(openFromPush(NOTIFICATION_TYPE.COMMENT, "not a list of posts")).getAdapter().getItemCount());
    }

    @Test
    public void friendRequestsSentToMeAreAcceptedOrRejectedFromTheirList() {
        // The receiver signs in first so its id exists before anyone asks.
        Member me = DibaacheNetServiceTest.signIn(events, "asked");
        List<Member> asking = new ArrayList<>();
        // Each sign-in makes that user current, and that user then sends a request to me through
        // its own default circle.
        for (String name : new String[]{"first", "second"}) {
            asking.add(DibaacheNetServiceTest.signIn(events, name));
            DibaacheNetService.friendRequest(me.getId(), DBFacade.getDefaultCircle().id);
            events.await(FriendRequestSentEvent.class);
        }
        // Signs back in as the receiver, so the profile opened next is mine.
        DibaacheNetServiceTest.signIn(events, me.mobileNumber, null);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        ((TabLayout) main.get().findViewById(R.id.tabs)).getTabAt(4).select();
        // The friend-requests button is on my profile's fragment, which selecting tab 4 shows.
        main.get().getSupportFragmentManager().findFragmentByTag(BaseEvent.ReceiverName.MyProfileFragment.name())
                .getView().findViewById(R.id.friend_requests).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(InvitationNotifListActivity.class.getName(), next.getComponent().getClassName());
        // Built with the started intent so the list activity gets the same extras it would on a
        // device.
        ActivityController<InvitationNotifListActivity> controller = Robolectric.buildActivity(InvitationNotifListActivity.class, next).setup();
        opened.add(controller);
        InvitationNotifListActivity requests = controller.get();
        // Both requests load asynchronously, so the poll waits until the adapter holds two items.
        RecyclerView list = events.poll(() -> list(requests).getAdapter().getItemCount() == 2 ? list(requests) : null);
        // Requests appear in the order they were sent, so the first asker is in row 0.
        assertEquals(asking.get(0).uniqueName, ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // After accepting, the row leaves the list, and the one left is the second asker's
        // request.
        list.getChildAt(0).findViewById(R.id.accept_button).performClick();
        events.poll(() -> list(requests).getAdapter().getItemCount() == 1 ? list : null);
        assertEquals(asking.get(1).uniqueName, ((TextView) list(requests).getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Rejecting the last request empties the list, which shows the empty-list view.
        list(requests).getChildAt(0).findViewById(R.id.reject_button).performClick();
        events.poll(() -> list(requests).getAdapter().getItemCount() == 0 ? list : null);
        assertEquals(View.VISIBLE, requests.findViewById(R.id.empty_invitation_list).getVisibility());

        // A fresh member search shows each asker's status from my side after accepting and
        // rejecting.
        assertEquals(FriendshipStatus.IsFriend, searched(asking.get(0).uniqueName).friendshipStatus);
        assertEquals(FriendshipStatus.NotFriend, searched(asking.get(1).uniqueName).friendshipStatus);
    }

    @Test
    public void aSeenNotificationInARowThatShowedAnUnseenOneIsNotHighlighted() {
        Context context = RuntimeEnvironment.getApplication();
        // The row holds only the views the holder looks up by id, so no layout file is needed.
        LinearLayout row = new LinearLayout(context);
        int[] ids = {R.id.notif_image_container, R.id.image, R.id.title, R.id.subtitle};
        View[] views = {new FrameLayout(context), new ImageView(context), new TextView(context), new TextView(context)};
        for (int i = 0; i < ids.length; i++) {
            views[i].setId(ids[i]);
            row.addView(views[i]);
        }
        // An empty anonymous subclass is enough to create the holder around the hand-made row.
        NotificationViewHolder holder = new NotificationViewHolder(row) {
        };
        data.model.Notification notification = new data.model.Notification();
        notification.participants = new ArrayList<>();
        notification.type = data.model.Notification.NotificationType.MY_POST_LIKED;
        // Filled before seen is set, the row gets a highlight background.
        holder.fill(notification);
        assertNotNull(row.getBackground());

        // The same holder is filled again, as when a row is reused, and the highlight has to be
        // cleared.
        notification.seen = true;
        holder.fill(notification);
        assertNull(row.getBackground());
    }

    private Member searched(String uniqueName) {
        DibaacheNetService.searchMembersWithQuery(uniqueName, null);
        return (Member) events.await(SearchResponseEvent.class).data.get(0);
    }

    /**
     * Posts a push of the given type and reads it back from the notification shadow, using the
     * type's ordinal as the notification id. It then opens NotificationOpenedActivity with the
     * intent saved in the notification's PendingIntent.
     */
    private Activity openFromPush(NOTIFICATION_TYPE type, String data) {
        Context context = RuntimeEnvironment.getApplication();
        PushNotificationUtils.showNotification(context, type, data);
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(type.ordinal());
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        ActivityController<NotificationOpenedActivity> controller = Robolectric.buildActivity(NotificationOpenedActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Finds the list and forces a 480×800 measure and layout so its rows exist as child views. It
     * is called again after each adapter change, so new rows are laid out too.
     */
    private RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
