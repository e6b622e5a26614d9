/*
 * Pairs an AltBeacon Beacon with a long discovery timestamp; both are set once in the constructor
 * and only read through getters afterwards.
 */
package gr.fenvomex.bca.common.data.discoveredBeacon;

import android.support.annotation.NonNull;

import org.altbeacon.beacon.Beacon;

public class ClosestBeacon {

    private long timeGetDiscovered;
    private Beacon beacon;

    public ClosestBeacon(long timeGetDiscovered, @NonNull Beacon beacon) {
        this.timeGetDiscovered = timeGetDiscovered;
        this.beacon = beacon;
    }

    public long getTimeGetDiscovered() {
        return timeGetDiscovered;
    }

    public Beacon getBeacon() {
        return beacon;
    }

}
