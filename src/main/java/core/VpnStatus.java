/*
 * Holds the VPN's current level and the last traffic totals as static state, and passes every
 * change to the registered listeners. All methods lock on the VpnStatus class, and each loop runs
 * over a copy of its list, so a listener may add or remove listeners while being called. Code that
 * edits the public lists directly must hold the same lock, as OpenVPNClient.onDestroy does.
 */
package core;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The VPN's current level and traffic, handed on to whoever listens. */
public class VpnStatus {

    public interface StateListener {
        void onLogMessage(String message);

        void onStatusChanged(String action, String msg, int resId, ConnectionState state, Intent intent);
    }

    public interface TrafficListener {
        void onTrafficUpdate(long in, long out, long diffIn, long diffOut);
    }

    public static final List<StateListener> stateListeners = new ArrayList<>();
    public static final List<TrafficListener> trafficListeners = new ArrayList<>();

    public static ConnectionState level = ConnectionState.DISCONNECTED;
    private static long lastIn;
    private static long lastOut;

    public static synchronized void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public static synchronized void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static synchronized void updateState(String state, String msg, int resId, ConnectionState newLevel) {
        level = newLevel;
        for (StateListener listener : new ArrayList<>(stateListeners)) {
            // State listeners always receive a null Intent from here.
            listener.onStatusChanged(state, msg, resId, newLevel, null);
        }
    }

    public static synchronized void updateTraffic(long in, long out) {
        // Differences are taken against the previous call, and the first call compares with 0, so
        // its diffIn equals in. For example, in 3000 followed by in 5000 gives diffIn 2000.
        long diffIn = in - lastIn;
        long diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (TrafficListener listener : new ArrayList<>(trafficListeners)) {
            listener.onTrafficUpdate(in, out, diffIn, diffOut);
        }
    }

    public static synchronized boolean isActive() {
        return level != ConnectionState.DISCONNECTED && level != ConnectionState.STOPPED;
    }
}
