package gr.fenvomex.bca;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.DistanceCalculator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import gr.fenvomex.bca.activity.home.HomeActivity;
import gr.fenvomex.bca.common.beacons.BeaconEvent;
import gr.fenvomex.bca.common.beacons.BeaconService;
import gr.fenvomex.bca.common.delegates.permissions.PermissionDelegate;
import gr.fenvomex.bca.mvp.presenter.home.HomePresenter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Check-in by beacon: a student's home screen loads the rooms, monitors the region, BeaconService ranges
 * and the nearest beacon within 3 m checks the student in to the lesson in its room, once per 30 minutes.
 * The device's part (region state, ranged beacons and their distance) is handed in by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconCheckInTest {

    /** Each room gets a lesson of this module class, named after the room, so that any check-in sent shows. */
    private static final String MODULE_ID = "MC-BEACON-";
    private static final String MODULE = "Beacon Lab ";
    /** The major of room LAB3 in the stand-in's rooms. */
    private static final String LAB3 = "303";

    private final JsonArray lessons = new JsonArray();
    private DistanceCalculator calculator;
    private HomeActivity home;

    @Before
    public void setUp() {
        Application app = TestApp.app();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The scanner's part: a beacon's distance in metres is a tenth of its RSSI, so beacon(major, 3.0) is 3 m.
        calculator = Beacon.getDistanceCalculator();
        Beacon.setDistanceCalculator((txPower, rssi) -> -rssi / 10);
        // In every room a lesson of the student running all of today (it starts first, so it wins its room).
        for (String room : new String[]{"A101", "B204", "LAB3"}) {
            lessons.add(new JsonParser().parse("{\"Weekday\":" + LocalDate.now().getDayOfWeek().getValue()
                    + ",\"Start\":\"00:00\",\"End\":\"23:59:59\",\"ModuleClass\":{\"Id\":\"" + MODULE_ID + room
                    + "\",\"Name\":\"" + MODULE + room + "\"},\"Room\":\"" + room + "\",\"Teacher\":{\"Id\":\"C-2001\","
                    + "\"Name\":\"Dimitris Alexiou\"},\"Canceled\":false,\"Students\":[{\"Id\":\"C-1001\",\"Name\":\"Maria\"}]}"));
        }
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            data.getAsJsonArray("schedule").addAll(lessons);
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        Beacon.setDistanceCalculator(calculator);
        if (home != null) {
            home.finish(); // its EventBus subscription outlives the test; a finishing home ignores events
        }
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            for (JsonElement lesson : lessons) {
                data.getAsJsonArray("schedule").remove(lesson);
            }
            JsonArray attendance = data.getAsJsonArray("attendance");
            for (int i = attendance.size() - 1; i >= 0; i--) {
                if (attendance.get(i).getAsJsonObject().get("ModuleClassId").getAsString().startsWith(MODULE_ID)) {
                    attendance.remove(i);
                }
            }
        }
    }

    @Test
    public void studentNearTheRoomBeaconIsCheckedIn() {
        home = (HomeActivity) TestApp.signIn(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        Application app = TestApp.app();
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);
        TestApp.waitUntil(() -> manager.getMonitoringNotifiers().contains(app));
        assertFalse(manager.getMonitoredRegions().isEmpty());
        Region region = manager.getMonitoredRegions().iterator().next();

        // The library finds the phone inside the region; the system then starts the service asked for.
        ((MonitorNotifier) app).didDetermineStateForRegion(MonitorNotifier.INSIDE, region);
        Intent started = startedBeaconService();
        assertNotNull("BeaconService not started", started);
        Set<RangeNotifier> before = new HashSet<>(manager.getRangingNotifiers());
        ServiceController<BeaconService> service = Robolectric.buildService(BeaconService.class, started).create();
        try {
            Set<RangeNotifier> added = new HashSet<>(manager.getRangingNotifiers());
            added.removeAll(before);
            assertEquals(1, added.size());
            assertFalse(present());

            added.iterator().next().didRangeBeaconsInRegion(Arrays.asList(beacon("204", 6), beacon(LAB3, 1.2)), region);
            TestApp.waitUntil(() -> checkIns() == 1);

            assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                    .endsWith("'" + MODULE + "LAB3'"));
            Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications().get(0);
            assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("'" + MODULE + "LAB3'"));
            assertTrue(present());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void onlyTheNearestBeaconWithinThreeMetresChecksIn() {
        home = signInWithInlineRequests(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        range(beacon(LAB3, 3.1));
        assertEquals(0, checkIns());
        range(beacon("204", 4), beacon(LAB3, 3.0));
        assertEquals(1, checkIns());
    }

    @Test
    public void nearestBeaconOfAnUnknownMajorSendsNothing() {
        home = signInWithInlineRequests(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        range(beacon("999", 0.5), beacon(LAB3, 1));
        assertEquals(0, checkIns());
        assertFalse(present());
        range(beacon(LAB3, 1), beacon("999", 2));
        assertEquals(1, checkIns());
        assertTrue(present());
    }

    @Test
    public void sameBeaconChecksInAgainOnlyAfterThirtyMinutes() throws Exception {
        home = signInWithInlineRequests(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        range(beacon(LAB3, 1));
        assertEquals(1, checkIns());
        range(beacon(LAB3, 1));
        assertEquals(1, checkIns());
        // The presenter reads System.currentTimeMillis(), which the test cannot move (app classes are not
        // instrumented); moving its stored discovery time back is the same as the clock moving forward.
        minutesPass(29);
        range(beacon(LAB3, 1));
        assertEquals(1, checkIns());
        minutesPass(1);
        range(beacon(LAB3, 1));
        assertEquals(2, checkIns());
        range(beacon(LAB3, 1));
        assertEquals(2, checkIns());
    }

    @Test
    public void teacherNeverStartsRanging() {
        home = signInWithInlineRequests(TestApp.TEACHER, TestApp.TEACHER_PASSWORD);
        assertFalse(BeaconManager.getInstanceForApplication(TestApp.app()).getMonitoringNotifiers().contains(TestApp.app()));
        assertNull(startedBeaconService());
    }

    @Test
    public void bluetoothOffStartsNothing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        home = signInWithInlineRequests(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        assertFalse(BeaconManager.getInstanceForApplication(TestApp.app()).getMonitoringNotifiers().contains(TestApp.app()));
        assertNull(startedBeaconService());
    }

    /** A room list that the server fails to give is shown to the student, and no ranging starts. */
    @Test
    public void failedRoomListIsShown() {
        JsonObject data = TestApp.backends().data();
        JsonElement rooms;
        synchronized (data) {
            rooms = data.remove("rooms");
            data.addProperty("rooms", "unavailable");
        }
        try {
            home = signInWithInlineRequests(TestApp.STUDENT, TestApp.STUDENT_PASSWORD);
        } finally {
            synchronized (data) {
                data.add("rooms", rooms);
            }
        }
        assertEquals(home.getString(R.string.global_error_generic), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.descriptionTextView)).getText().toString());
        assertFalse(BeaconManager.getInstanceForApplication(TestApp.app()).getMonitoringNotifiers().contains(TestApp.app()));
    }

    /** Of two permissions asked for together, the one granted gets no callback and the denied one gets one. */
    @Test
    public void onlyTheDeniedPermissionOfARequestIsReported() {
        PermissionDelegate delegate = new PermissionDelegate();
        delegate.attach(Robolectric.buildActivity(Activity.class).setup().get());
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};
        int[] callbacks = new int[3];
        delegate.executeActionWithPermission(new PermissionDelegate.PermissionAction() {
            @Override
            public void onPermissionGranted() {
                callbacks[0]++;
            }

            @Override
            public int getPermissionRequestCode() {
                return 1;
            }

            @Override
            public String[] getRequestedPermissions() {
                return asked;
            }

            @Override
            public void onPermissionNeverAskAgainChecked() {
                callbacks[1]++;
            }

            @Override
            public void onPermissionRejected() {
                callbacks[2]++;
            }
        });
        delegate.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new int[]{0, 1, 0}, callbacks);
    }

    /** The app's requests run on the calling thread, so after an idle of the main looper every answer is in. */
    private static HomeActivity signInWithInlineRequests(String user, String password) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        HomeActivity home = (HomeActivity) TestApp.signIn(user, password);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** One ranging batch as BeaconService hands it on, to the home screen's subscriber. */
    private void range(Beacon... beacons) {
        home.onMessageEvent(new BeaconEvent(Arrays.asList(beacons)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void minutesPass(int minutes) throws Exception {
        Field presenterField = home.getClass().getSuperclass().getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Field time = HomePresenter.class.getDeclaredField("beaconLatestTimestampDiscovered");
        time.setAccessible(true);
        Object presenter = presenterField.get(home);
        time.set(presenter, (Long) time.get(presenter) - minutes * 60_000L);
    }

    private static Beacon beacon(String major, double metres) {
        return new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2(major).setId3("1")
                .setTxPower(-59).setRssi((int) Math.round(-metres * 10)).build();
    }

    /** The check-in dialogs shown, those naming a module of the test's lessons. */
    private static int checkIns() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getContentView() != null
                    && ((MaterialDialog) dialog).getContentView().getText().toString().contains("'" + MODULE)) {
                count++;
            }
        }
        return count;
    }

    /** Whether the stand-in holds the student present at one of the test's lessons. */
    private static boolean present() {
        JsonObject data = TestApp.backends().data();
        synchronized (data) {
            for (JsonElement record : data.getAsJsonArray("attendance")) {
                if (!record.getAsJsonObject().get("ModuleClassId").getAsString().startsWith(MODULE_ID)) continue;
                for (JsonElement entry : record.getAsJsonObject().getAsJsonArray("StudentsAttendances")) {
                    if (entry.getAsJsonObject().getAsJsonObject("Student").get("Id").getAsString().equals("C-1001")
                            && entry.getAsJsonObject().get("IsPresent").getAsBoolean()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Intent startedBeaconService() {
        for (Intent intent; (intent = shadowOf(TestApp.app()).getNextStartedService()) != null; ) {
            if (BeaconService.class.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }
}
