package gr.fenvomex.bca.common.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import gr.fenvomex.bca.common.Definitions;
import gr.fenvomex.bca.common.beacons.BeaconService;
import gr.fenvomex.bca.common.logging.FileLoggingTree;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

import timber.log.Timber;

/**
 * The application: plants the log trees, forwards screen and event tracking to analytics, and
 * monitors the beacon region so that BeaconService starts when the student is near a beacon.
 */
public class BcaApplication extends Application implements BootstrapNotifier {

    /**
     * iBeacon frames: the 0215 prefix, UUID as id1, major as id2, minor as id3, then tx power.
     */
    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * No identifiers set, so any iBeacon counts as being inside the region.
     */
    private static final Region MONITORING_REGION = new Region("bcaMonitoringRegion", null, null, null);

    /**
     * Null until initBeacons first runs. It keeps the region monitored for the life of the process.
     */
    private RegionBootstrap regionBootstrap;

    @Override
    public void onCreate() {
        super.onCreate();
        initLogging();
    }

    public void firebaseAnalyticsTrackName(Activity activity, String screenName) {
        FirebaseAnalytics.getInstance(this).setCurrentScreen(activity, screenName, null);
    }

    public void firebaseAnalyticsTrackEvent(String event) {
        FirebaseAnalytics.getInstance(this).logEvent(event, null);
    }

    /**
     * Called by HomeActivity for a student once the rooms are loaded. The first call sets up the
     * iBeacon parser and starts monitoring. Later calls (a new HomeActivity) ask for the region
     * state again, so BeaconService starts again if the student is already inside.
     */
    public void initBeacons() {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(this);
        if (regionBootstrap != null) {
            beaconManager.requestStateForRegion(MONITORING_REGION);
            return;
        }
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
        // Binds to the BeaconManager and adds this application as monitor notifier.
        regionBootstrap = new RegionBootstrap(this, MONITORING_REGION);
    }

    /*
     * BootstrapNotifier
     */

    @Override
    public void didEnterRegion(Region region) {
        Timber.d("triggerBLE -> onRetrieveTags -> initBeacons -> didEnterRegion");
    }

    @Override
    public void didExitRegion(Region region) {
        Timber.d("triggerBLE -> onRetrieveTags -> initBeacons -> didExitRegion");
    }

    /**
     * The library calls this together with every didEnterRegion (and again on requestStateForRegion),
     * so the service is started from here only.
     */
    @Override
    public void didDetermineStateForRegion(int state, Region region) {
        if (state == MonitorNotifier.INSIDE) {
            Timber.d("triggerBLE -> onRetrieveTags -> initBeacons  -> didDetermineStateForRegion -> Trigger service");
            startService(new Intent(this, BeaconService.class));
        }
    }

    private void initLogging() {
        Timber.plant(new Timber.DebugTree());
        // The file name must stay "logs.html": the dashboard logo shares that file.
        if (Definitions.FILE_ENABLE_LOGGING) {
            Timber.plant(new FileLoggingTree("logs.html"));
        }
    }
}
