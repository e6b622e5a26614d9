/*
 * Turns beacon ranging results into room check-ins and runs the home screen's other server calls.
 * getAllBeaconsTags loads the room list that getRoom matches each beacon's id2 against.
 * createAttendance takes the nearest beacon, maps it to a room title and, subject to a distance
 * cap and a 30-minute cooldown, posts an attendance for that room. The list of seen beacons and
 * the last accepted timestamp carry state from one createAttendance call to the next. Every
 * request goes through makeRequest, runs on the io scheduler and delivers its result on the main
 * thread.
 */
package gr.fenvomex.bca.mvp.presenter.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import gr.fenvomex.bca.common.data.discoveredBeacon.ClosestBeacon;
import gr.fenvomex.bca.common.utils.BcaAppUtils;
import gr.fenvomex.bca.mvp.presenter.base.BasePresenter;
import gr.fenvomex.bca.mvp.view.home.HomeView;
import gr.fenvomex.bca.network.client.BcaClient;
import gr.fenvomex.bca.network.request.azure.DeviceRegistrationRequest;
import gr.fenvomex.bca.network.request.version.VersionRequest;
import gr.fenvomex.bca.network.response.rooms.Rooms;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;

import timber.log.Timber;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * 30 minutes in milliseconds (30 × 60 × 1000 = 1,800,000), compared against the gap between
     * the current discovery time and the last accepted one.
     */
    private static final long TIME_INTERVAL_BETWEEN_CHECK_IN_CALL = 30 * 60 * 1000;
    /**
     * Distance cap in the metres AltBeacon estimates; a nearest beacon farther than this is
     * ignored.
     */
    private static final double MAX_DISTANCE = 3;

    /**
     * Set only by a successful getAllBeaconsTags.
     */
    private List<Rooms> roomsList;
    /**
     * Beacons that passed the room check; entries are added in createAttendance and never removed.
     */
    private List<ClosestBeacon> closestBeaconDiscoveredList = new ArrayList<>();

    /**
     * Discovery time of the last accepted beacon, shared by all beacons rather than kept per
     * beacon, so accepting a new beacon also restarts the wait for one seen earlier.
     */
    private Long beaconLatestTimestampDiscovered = null;

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * Until this succeeds, roomsList is null, so getRoom returns "" and createAttendance never
     * checks in. A failure is shown to the user.
     */
    public void getAllBeaconsTags() {
        if (!isViewAttached()) {
            return;
        }
        makeRequest(BcaClient.getRooms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomsList -> {
                    // A response arriving after the view detached is dropped, leaving roomsList as
                    // it was.
                    if (!isViewAttached()) {
                        return;
                    }
                    this.roomsList = roomsList;
                    getView().onRetrieveTags();
                }, throwable -> {
                    // Errors are logged even when detached, but shown to the user only while the
                    // view is attached.
                    Timber.e(throwable.toString());
                    if (!isViewAttached()) {
                        return;
                    }
                    showNetworkOrGenericError(throwable);
                }));
    }

    /**
     * Called with each ranging result; every gate returns early, so one call sends at most one
     * attendance request.
     */
    public void createAttendance(Collection<Beacon> beacons) {
        if (!isViewAttached()) {
            return;
        }
        ClosestBeacon closestBeacon = getClosestBeacon(beacons);
        // Rejects an empty scan, a nearest beacon beyond 3 m, or one without a usable id2. The
        // test is strictly greater, so 3.0 m passes and 3.2 m is skipped.
        if (closestBeacon == null || closestBeacon.getBeacon() == null || closestBeacon.getBeacon().getDistance() > MAX_DISTANCE || closestBeacon.getBeacon().getId2() == null || TextUtils.isEmpty(closestBeacon.getBeacon().getId2().toString())) {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found -> createAttendance() -> Find beacon outside 3 meters");
            return;
        }
        String room = getRoom(closestBeacon);
        // Empty when the rooms are not loaded yet or no room's major matches the id2.
        if (TextUtils.isEmpty(room)) {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found -> createAttendance() -> Find beacon Unidentified Beacon");
            return;
        }

        // First sighting of this id2: record it, start the cooldown and fall through to the
        // request.
        if (!hasBeenBeaconDiscoveredOnce(closestBeacon)) {
            closestBeaconDiscoveredList.add(closestBeacon);
            beaconLatestTimestampDiscovered = closestBeacon.getTimeGetDiscovered();
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found -> createAttendance() -> Find beacon once %s", closestBeacon.getBeacon().getId2().toString());
        } else if (closestBeacon.getTimeGetDiscovered() - beaconLatestTimestampDiscovered < TIME_INTERVAL_BETWEEN_CHECK_IN_CALL) {
            // Seen before and still inside the cooldown, so no request is sent. Last accepted at
            // 10:00:00 and now 10:29:59 gives 1,799,000 < 1,800,000, so it is skipped; at 10:30:00
            // the gap equals the interval and the else branch checks in.
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found -> createAttendance() -> Find beacon %s before 30 minutes, time: %s", closestBeacon.getBeacon().getId2().toString(), BcaAppUtils.getFormattedDate(closestBeacon.getTimeGetDiscovered(), "HH:mm:ss"));
            return;
        } else {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found -> createAttendance() -> Find beacon %s after 30 minutes,time: %s", closestBeacon.getBeacon().getId2().toString(), BcaAppUtils.getFormattedDate(closestBeacon.getTimeGetDiscovered(), "HH:mm:ss"));
            // Restarts the cooldown from this sighting.
            beaconLatestTimestampDiscovered = closestBeacon.getTimeGetDiscovered();
        }
        // The timestamp is already updated here, so a failed request still begins a new 30-minute
        // wait.
        makeRequest(BcaClient.createAttendance(room)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }
                    // Only a response carrying a module class is reported to the view as a
                    // successful check-in.
                    if (response.getModuleClass() == null) {
                        return;
                    }
                    getView().onCheckedInSuccess(response.getModuleClass());

                    Timber.d("Create attendance -->  %s", response);
                }, throwable -> {
                    // Failures are only logged; the user sees nothing.
                    Timber.e(throwable.toString());
                }));
    }

    public void getVersion() {
        if (!isViewAttached()) {
            return;
        }
        makeRequest(BcaClient.getVersion(new VersionRequest("android", 5, "1"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null) {
                        return;
                    }
                    if (response.getVersion() == null) {
                        return;
                    }

                    // Maps the result to a status code for the view: 0 for pass with no message, 1
                    // for warning and 2 for fail. If none of the flags is set, the view is not
                    // called.
                    if (response.getVersion().isPass()) {
                        getView().versionStatus(0, "");
                    } else if (response.getVersion().isWarning()) {
                        getView().versionStatus(1, response.getVersion().getMessage());
                    } else if (response.getVersion().isFail()) {
                        getView().versionStatus(2, response.getVersion().getMessage());
                    }

                }, throwable -> {
                    Timber.e(throwable.toString());
                }));
    }

    /**
     * Registers the device token for push notifications.
     *
     * @param deviceToken The token of the device.
     */
    public void registerDeviceToken(String deviceToken) {
        if (!isViewAttached()) {
            return;
        }

        // The success result is ignored and failures are only logged.
        makeRequest(BcaClient.registerDeviceToken(new DeviceRegistrationRequest(deviceToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {}, throwable -> Timber.e(throwable.toString()))
        );
    }

    /**
     * Linear scan for the smallest distance, seeded with the first element. The test is strict, so
     * ties keep the earlier beacon: distances 2.5, 1.2, 1.2 pick the second.
     */
    private ClosestBeacon getClosestBeacon(Collection<Beacon> beacons) {
        if (beacons == null || beacons.isEmpty()) {
            return null;
        }
        Beacon minBeacon = new ArrayList<>(beacons).get(0);
        double minDistance = minBeacon.getDistance();
        for (Beacon beacon : beacons) {
            if (beacon.getDistance() < minDistance) {
                minDistance = beacon.getDistance();
                minBeacon = beacon;
            }
        }
        // Wall-clock time at selection, which createAttendance uses as the discovery time for the
        // cooldown.
        long discoverTime = System.currentTimeMillis();
        return new ClosestBeacon(discoverTime, minBeacon);
    }

    /**
     * Returns the title of the first room whose major equals the beacon's id2 string; id2 "12"
     * matches a room with major "12". Returns "" when there is no id2, no loaded rooms or no
     * match.
     */
    private String getRoom(ClosestBeacon closestBeacon) {
        if (closestBeacon == null || closestBeacon.getBeacon() == null || closestBeacon.getBeacon().getId2() == null || TextUtils.isEmpty(closestBeacon.getBeacon().getId2().toString()) || this.roomsList == null || this.roomsList.isEmpty()) {
            return "";
        }
        for (Rooms room : this.roomsList) {
            if (TextUtils.equals(room.getMajor(), closestBeacon.getBeacon().getId2().toString())) {
                return room.getTitle();
            }
        }
        return "";
    }

    /**
     * True when an earlier accepted beacon has the same id2 string. False when nothing has been
     * recorded yet or no rooms are loaded.
     */
    private boolean hasBeenBeaconDiscoveredOnce(@NonNull ClosestBeacon closestBeacon) {
        if (closestBeaconDiscoveredList == null || closestBeaconDiscoveredList.isEmpty()
                || roomsList == null || roomsList.isEmpty()) {
            return false;
        }

        for (ClosestBeacon clb : closestBeaconDiscoveredList) {
            if (!(clb.getBeacon().getId2() == null && closestBeacon.getBeacon().getId2() == null)
                    && TextUtils.equals(clb.getBeacon().getId2().toString(),
                    closestBeacon.getBeacon().getId2().toString())) {
                return true;
            }
        }
        return false;
    }

}
