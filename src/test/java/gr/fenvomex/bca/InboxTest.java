/*
 * Robolectric tests of the inbox tab, its details screen, and push messages that become system
 * notifications whose content intents lead to the details or splash screen. Expected values come
 * from notifications, a deep copy of the backend's notification array, so they stay fixed when a
 * test empties or restores that array. push starts the messaging service directly with a built
 * intent, checks that exactly one notification was added, and returns the one posted under the
 * given id. tap then starts that notification's saved content intent the way a user tap would.
 */
package gr.fenvomex.bca;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.activity.inbox.InboxDetailsActivity;
import gr.fenvomex.bca.activity.splash.SplashActivity;
import gr.fenvomex.bca.fragment.inbox.InboxFragment;
import gr.fenvomex.bca.network.push.firebase.BCAFirebaseMessagingService;
import gr.fenvomex.bca.network.push.jobDispatcher.BCAJobService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the inbox list and its details, and push messages through to the details screen. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void inboxRowOpensItsDetails() {
        AppCompatActivity home = (AppCompatActivity) TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        ViewGroup tabs = home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        // Child 2 of the bar's item container is the inbox tab; child 0 is the dashboard.
        tabs.getChildAt(2).performClick();
        JsonArray seed = notifications();
        // The list view exists only after the inbox fragment is attached, and its child count
        // matches the seed only after loading, so both conditions are polled.
        TestApp.waitUntil(() -> home.findViewById(R.id.notificationRecyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.notificationRecyclerView)).getChildCount() == seed.size());
        RecyclerView list = home.findViewById(R.id.notificationRecyclerView);
        // Rows follow the seed's order: row i shows seed item i's title and content.
        for (int row = 0; row < seed.size(); row++) {
            assertEquals(field(seed, row, "title"), text(list.getChildAt(row), R.id.titleTextView));
            assertEquals(field(seed, row, "content"), text(list.getChildAt(row), R.id.subTitleTextView));
        }

        list.getChildAt(1).performClick();
        // TestApp.next returns the activity that the row click started.
        AppCompatActivity details = (AppCompatActivity) TestApp.next();
        assertTrue(details instanceof InboxDetailsActivity);
        assertEquals(field(seed, 1, "title"), text(details.getWindow().getDecorView(), R.id.titleToolbarTextView));
        assertEquals(field(seed, 1, "content"), text(details.getWindow().getDecorView(), R.id.descriptionTextView));

        // The details are marked as not the task root, as when opened from the list, so back only
        // finishes them and home keeps the inbox fragment; when the details are the root, back
        // starts HomeActivity instead.
        shadowOf(details).setIsTaskRoot(false);
        details.findViewById(R.id.backImageView).performClick();
        TestApp.waitUntil(details::isFinishing);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof InboxFragment);
    }

    @Test
    public void emptyInboxShowsEmptyViewAndRefreshReloads() {
        AppCompatActivity home = (AppCompatActivity) TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        JsonObject data = TestApp.backends().data();
        JsonArray seed = notifications();
        // The backend's list is emptied for this load only; finally puts back the seed copy so
        // later tests see the original items.
        try {
            synchronized (data) {
                data.add("notifications", new JsonArray());
            }
            ((ViewGroup) home.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container))
                    .getChildAt(2).performClick();
            TestApp.waitUntil(() -> home.findViewById(R.id.emptyView) != null
                    && home.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        } finally {
            synchronized (data) {
                data.add("notifications", seed);
            }
        }
        ((InboxFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).onRefresh();
        RecyclerView list = home.findViewById(R.id.notificationRecyclerView);
        TestApp.waitUntil(() -> list.getChildCount() == seed.size());
        assertEquals(View.GONE, home.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pushMessageOpensItsNotificationDetails() {
        JsonArray seed = notifications();
        // The string id extra is seed item 1's id, and the notification is looked up under that
        // same id taken as an int.
        Notification notification = push("Exams", "Timetable out", field(seed, 1, "id"), id(seed, 1));
        assertEquals("Exams", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Timetable out", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("gr.fenvomex.bca", notification.getChannelId());

        // The push also started BCAJobService; running it through Robolectric checks that it stops
        // itself after its command.
        Intent job = shadowOf(TestApp.app()).getNextStartedService();
        assertEquals(BCAJobService.class.getName(), job.getComponent().getClassName());
        BCAJobService service = Robolectric.buildService(BCAJobService.class, job).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A second push is posted before either is tapped, so the test checks that each
        // notification's intent still leads to its own item: 1 for the first and 2 for the second.
        Notification newer = push("Library", "Closed", field(seed, 2, "id"), id(seed, 2));

        AppCompatActivity details = tap(notification);
        assertTrue(details instanceof InboxDetailsActivity);
        // The details load asynchronously, so the title is polled until it shows seed item 1.
        TestApp.waitUntil(() -> field(seed, 1, "title").equals(text(details.getWindow().getDecorView(), R.id.titleToolbarTextView)));
        assertEquals(field(seed, 1, "content"), text(details.getWindow().getDecorView(), R.id.descriptionTextView));

        // Opened from a notification, the details finish into a newly started HomeActivity, which
        // then shows the inbox fragment.
        details.findViewById(R.id.backImageView).performClick();
        AppCompatActivity home = (AppCompatActivity) TestApp.next();
        assertTrue(home instanceof HomeActivity);
        TestApp.waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof InboxFragment);

        AppCompatActivity newerDetails = tap(newer);
        TestApp.waitUntil(() -> field(seed, 2, "title").equals(text(newerDetails.getWindow().getDecorView(), R.id.titleToolbarTextView)));
    }

    @Test
    public void nonNumericIdShowsTheEmptyDetails() {
        // A non-numeric id "two" is posted under NOTIFICATION_ID_PARSING_ERROR, and its details
        // end on the empty view with loading hidden.
        Notification notification = push("Exams", "Timetable out", "two", BCAFirebaseMessagingService.NOTIFICATION_ID_PARSING_ERROR);
        AppCompatActivity details = tap(notification);
        assertTrue(details instanceof InboxDetailsActivity);
        TestApp.waitUntil(() -> details.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void missingIdInBackgroundOpensTheSplash() {
        // The app's only reported process is marked as cached, so the app counts as being in the
        // background when the push arrives.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = TestApp.app().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) TestApp.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // With no notificationID extra at all, the content intent targets SplashActivity instead
        // of the details screen.
        Notification notification = push("Exams", "Timetable out", null, BCAFirebaseMessagingService.NOTIFICATION_ID_PARSING_ERROR);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Delivers a push with the given data as the messaging stand-in does; returns the new notification of that id. */
    private static Notification push(String message, String body, String id, int notificationId) {
        // The returned backends are not used here; the call is made only before the service is
        // built.
        TestApp.backends();
        Intent intent = new Intent(TestApp.app(), BCAFirebaseMessagingService.class)
                .putExtra("message", message).putExtra("body", body);
        // For a null id the key is left out entirely rather than set, so the service sees no
        // notificationID extra.
        if (id != null) {
            intent.putExtra("notificationID", id);
        }
        int before = shadowOf(notificationManager()).size();
        Robolectric.buildService(BCAFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        assertEquals(before + 1, shadowOf(notificationManager()).size());
        // The result is null if the service posted under some other id.
        return shadowOf(notificationManager()).getNotification(notificationId);
    }

    /** Taps the notification: starts the activity its content intent holds. */
    private static AppCompatActivity tap(Notification notification) {
        return (AppCompatActivity) TestApp.start(shadowOf(notification.contentIntent).getSavedIntent());
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static JsonArray notifications() {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            // The copy is taken under the lock and returned, so later changes to the backend array
            // never reach the tests' expected values.
            return data.getAsJsonArray("notifications").deepCopy();
        }
    }

    private static int id(JsonArray seed, int row) {
        // The id is read as an int for the notification lookup; field reads the same value as a
        // string for the intent extra.
        return seed.get(row).getAsJsonObject().get("id").getAsInt();
    }

    private static String field(JsonArray seed, int row, String key) {
        return seed.get(row).getAsJsonObject().get(key).getAsString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
