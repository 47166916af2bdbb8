/*
 * Exercises the static VpnStatus. It checks which ConnectionState values count as active, and that
 * updateTraffic gives listeners both the new totals and the change since the previous report.
 * Status and listeners are static and shared by every test, so each test sets up the values it
 * reads.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VpnStatusTest {

    @Test
    public void activeFromAnyLevelUntilDisconnectedOrStopped() {
        // WAITING counts as active, so isActive is true before any connected state has been
        // reached.
        VpnStatus.updateState("", "", 0, ConnectionState.WAITING);
        assertTrue(VpnStatus.isActive());
        VpnStatus.updateState("", "", 0, ConnectionState.STOPPED);
        assertFalse(VpnStatus.isActive());
        VpnStatus.updateState("", "", 0, ConnectionState.CONNECTED);
        assertTrue(VpnStatus.isActive());
        VpnStatus.updateState("", "", 0, ConnectionState.DISCONNECTED);
        assertFalse(VpnStatus.isActive());
    }

    @Test
    public void trafficListenersGetTheDifferencesToTheLastReport() {
        long[] heard = new long[4];
        VpnStatus.TrafficListener listener = (in, out, diffIn, diffOut) -> {
            heard[0] = in;
            heard[1] = out;
            heard[2] = diffIn;
            heard[3] = diffOut;
        };
        // This report comes before the listener is added and sets the baseline. The next report is
        // then heard as 100 - 40 = 60 in and 50 - 10 = 40 out.
        VpnStatus.updateTraffic(40, 10);
        VpnStatus.addTrafficListener(listener);
        VpnStatus.updateTraffic(100, 50);
        // Takes the listener back out of the static list, so later tests don't call into this
        // array.
        VpnStatus.trafficListeners.remove(listener);
        assertArrayEquals(new long[]{100, 50, 60, 40}, heard);
    }
}
