// Stand-in for the VPN engine (an outside engine, not rebuilt here). It opens no tunnel: on start it
// reports CONNECTING then CONNECTED and calls onVpnStarted(), reports the device's traffic each
// second while running, hands every reported state to onStateChanged(), and on destroy reports
// DISCONNECTED and calls onVpnStopped().
package core;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class BaseVpnService extends VpnService implements VpnStatus.StateListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable trafficReport = new Runnable() {
        @Override
        public void run() {
            if (running) {
                VpnStatus.updateTraffic(TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public abstract void onStateChanged(ConnectionState state, Intent intent);

    public abstract void onVpnStarted();

    public abstract void onVpnStopped();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            VpnStatus.addStateListener(this);
            VpnStatus.updateState("CONNECTING", "engine starting", 0, ConnectionState.CONNECTING);
            VpnStatus.updateState("CONNECTED", "engine running", 0, ConnectionState.CONNECTED);
            onVpnStarted();
            handler.postDelayed(trafficReport, 1000);
        }
        return START_STICKY;
    }

    @Override
    public void onStatusChanged(String action, String msg, int resId, ConnectionState state, Intent intent) {
        onStateChanged(state, intent);
    }

    @Override
    public void onLogMessage(String message) {
        Log.d("BaseVpnService", message);
    }

    @Override
    public void onDestroy() {
        if (running) {
            running = false;
            handler.removeCallbacks(trafficReport);
            VpnStatus.updateState("DISCONNECTED", "engine stopped", 0, ConnectionState.DISCONNECTED);
            onVpnStopped();
            synchronized (VpnStatus.class) {
                VpnStatus.stateListeners.remove(this);
            }
        }
        super.onDestroy();
    }
}
