package gr.fenvomex.bca.common.beacons;

import org.altbeacon.beacon.Beacon;

import java.util.Collection;

/**
 * EventBus event carrying one ranging batch, posted by BeaconService and handled by HomeActivity.
 */
public class BeaconEvent {

    private Collection<Beacon> beacons;

    public BeaconEvent(Collection<Beacon> beacons) {
        this.beacons = beacons;
    }

    public Collection<Beacon> getBeacons() {
        return beacons;
    }

}
