/*
 * Extends BaseVpnService to keep a foreground notification in step with the connection and to
 * record traffic samples. Each start command restarts a StatsLoop thread that stores the current
 * RX and TX counts in SampleBuffers about once a second, then hands control to the base class.
 * onStateChanged builds and posts the notification on its first call and later rewrites only its
 * text. describeState sets the connected flag that statusListener checks before it shows traffic
 * totals. onVpnStarted adds statusListener through VpnStatus, and onVpnStopped removes it, clears
 * the notification and interrupts the stats thread.
 */
package master.ds.app.service;

import util.StringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.goldenvip.vpn.R;

import app.prefs.SampleBuffers;
import app.prefs.ServiceHolder;
import app.prefs.SizeFormatter;

import java.util.ArrayList;

import master.ds.app.activities.OpenVPNClient;

import core.BaseVpnService;
import core.ConnectionState;
import core.VpnStatus;

public class VPNService extends BaseVpnService {


    public Thread monitorThread;
    public static long startTime = 0;
    /**
     * Serves as the channel id and, through hashCode(), as the foreground notification id used by
     * onStateChanged.
     */
    public static final String CHANNEL_ID = StringDecoder.decode("", "");

    /**
     * Static; describeState writes it and statusListener reads it, so traffic text replaces the
     * state text only while connected.
     */
    public static boolean connected = false;
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;

    // stores the traffic stats once per second
    public class StatsLoop implements Runnable {

        public StatsLoop(int startId) {
        }

        @Override
        public void run() {
            // Synchronized so wait(1000) may be called; an interrupt from onStartCommand or
            // onVpnStopped returns from run and ends the thread.
            synchronized (this) {
                while (!monitorThread.getName().equals(StringDecoder.decode("", ""))) {
                    try {
                        ArrayList packetsStats = (ArrayList) StringDecoder.readTrafficStats();

                        Long rxPackets = (Long)packetsStats.get(0);
                        Long txPackets = (Long)packetsStats.get(1);

                        // Read failures are swallowed so sampling goes on at the next pass.
                        storeStats(rxPackets, txPackets);
                    } catch (Exception e)  {
                    }
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the totals as out then in; diffIn and diffOut are not used.
     */
    public VpnStatus.TrafficListener statusListener = new VpnStatus.TrafficListener() {
        @Override
        public void onTrafficUpdate(long in, long out, long diffIn, long diffOut) {
            if(notificationBuilder != null && VpnStatus.isActive() && connected) {
                notificationBuilder.setContentText(String.format(StringDecoder.decode("", ""), SizeFormatter.format(out), SizeFormatter.format(in)));
                notificationManager.notify(StringDecoder.decode("", "").hashCode(), notificationBuilder.build());
            }
        }
    };

    @Override
    public void onVpnStopped() {
        notificationManager.cancelAll();
        notificationBuilder = null;
        if (monitorThread != null) {
            monitorThread.interrupt();
        }

        // The listener is removed while holding the VpnStatus class lock.
        synchronized (VpnStatus.class) {
            VpnStatus.trafficListeners.remove(statusListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTime = SystemClock.elapsedRealtime();

        // An earlier stats thread is interrupted so it ends instead of sampling beside the new
        // one.
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        monitorThread = new Thread(new StatsLoop(startId));
        monitorThread.start();

        if (!SampleBuffers.started) {
            SampleBuffers.initialize();
        }

        // Installs an empty ServiceCallback, replacing whatever ServiceHolder held before.
        ServiceHolder.callback = new ServiceHolder.ServiceCallback() {
        };

        // Returns the base class's result, so the restart behaviour is decided there.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onVpnStarted() {
        VpnStatus.addTrafficListener(statusListener);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onStateChanged(ConnectionState state, Intent intent) {
        // The first state change creates the notification and promotes the service to the
        // foreground; later changes only replace the text under the same id.
        if(notificationBuilder != null){
            notificationBuilder.setContentText(describeState(state));
            notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
        } else {
            notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(describeState(state))
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setLocalOnly(true)
                    .setCategory(StringDecoder.decode("", ""))
                    .setUsesChronometer(true);

            Intent launchIntent = new Intent(this, OpenVPNClient.class);

            launchIntent.addCategory(StringDecoder.decode("", ""));
            launchIntent.setAction(StringDecoder.decode("", ""));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            int pendingFlags;

            // On Android 12 and later a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
            }

            PendingIntent pendingLaunch = PendingIntent.getActivity(this, 0, launchIntent, pendingFlags);
            notificationBuilder = notificationBuilder.setContentIntent(pendingLaunch);

            // Channels are required from Android 8.0 on; IMPORTANCE_LOW keeps state updates
            // silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel c = new NotificationChannel(
                        CHANNEL_ID,
                        getClass().getName(),
                        NotificationManager.IMPORTANCE_LOW);

                notificationManager.createNotificationChannel(c);
                notificationBuilder.setChannelId(CHANNEL_ID);
            }

            startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build());
        }
    }

    // ordinal 0 is the connected state, ordinal 9 the disconnected one
    public final String describeState (ConnectionState state) {
        int ordinal = state.ordinal();
        int resID;
        // Any ordinal other than 0 and 9 maps to connecting; for example, 9 gives disconnected and
        // 3 gives connecting, and both clear connected.
        if (ordinal != 0) {
            resID = ordinal != 9 ? R.string.connecting : R.string.disconnected;
            connected = false;
        } else {
            resID = R.string.connected;
            connected = true;
        }
        return getString(resID);
    }

    /**
     * Same rolling update as in UDPService: each list drops index 0 and appends the new count, so
     * its length stays fixed, and an empty list's exception is printed.
     */
    public final void storeStats(Long RX, Long TX) {
        try {
            SampleBuffers.rxCount = RX;
            SampleBuffers.txCount = TX;

            if (SampleBuffers.started) {
                SampleBuffers.rxSamples.remove(0);
                SampleBuffers.txSamples.remove(0);
                SampleBuffers.rxSamples.add(RX);
                SampleBuffers.txSamples.add(TX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
