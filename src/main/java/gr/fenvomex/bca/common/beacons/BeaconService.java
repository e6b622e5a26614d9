package gr.fenvomex.bca.common.beacons;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;

import java.util.Collection;

import timber.log.Timber;

/**
 * Started by BcaApplication once the beacon region is entered. It binds to the BeaconManager,
 * ranges every beacon around and posts each ranging batch as a {@link BeaconEvent}.
 * HomeActivity stops it when it is destroyed.
 */
public class BeaconService extends Service implements BeaconConsumer {

    /**
     * No identifiers set, so every beacon that the parsers decode is ranged.
     */
    private static final Region RANGING_REGION = new Region("bcaRangingRegion", null, null, null);

    private BeaconManager beaconManager;

    /**
     * Registered on the BeaconManager in onBeaconServiceConnect, so it can be found through
     * BeaconManager.getRangingNotifiers().
     */
    private final RangeNotifier rangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect() -> addRangeNotifier -> Beacon Found %s", beacons.size());
            EventBus.getDefault().post(new BeaconEvent(beacons));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // onBeaconServiceConnect follows once the manager is ready.
        beaconManager.bind(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service -> BeaconService -> onBeaconServiceConnect()");
        beaconManager.addRangeNotifier(rangeNotifier);
        try {
            beaconManager.startRangingBeaconsInRegion(RANGING_REGION);
        } catch (RemoteException e) {
            Timber.e(e.toString());
        }
    }

    @Override
    public void onDestroy() {
        beaconManager.removeRangeNotifier(rangeNotifier);
        try {
            beaconManager.stopRangingBeaconsInRegion(RANGING_REGION);
        } catch (RemoteException e) {
            Timber.e(e.toString());
        }
        beaconManager.unbind(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
