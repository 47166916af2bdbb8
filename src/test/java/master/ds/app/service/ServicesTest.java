/*
 * Runs the two VPN services, the native proxy thread and its delayed stopper, and the traffic
 * graph under Robolectric. The tests check what each one changes in the shared statics VpnStatus
 * and SampleBuffers and in the posted notifications. Several of these paths stop early where a
 * hidden name or colour is looked up, and the tests pin down how far each gets before that point.
 * VpnStatus.level is reset before each test because every test shares it.
 */
package master.ds.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import app.prefs.PrefsManager;
import app.prefs.SampleBuffers;
import com.github.mikephil.charting.data.LineData;
import core.ConnectionState;
import core.VpnStatus;
import master.ds.app.activities.OpenVPNClient;
import master.ds.app.fragment.GraphFragment;
import proxy.DelayedStopRunnable;
import proxy.NativeProxyThread;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void idleStatus() {
        VpnStatus.level = ConnectionState.DISCONNECTED;
    }

    @Test
    public void udpModeStopsAtItsHiddenNotificationServiceName() {
        ServiceController<UDPService> controller = Robolectric.buildService(UDPService.class, new Intent()).create();
        // After create, the notification manager is still null, so startCommand throws when it
        // makes the channel. The asserts below show that the service is already marked running,
        // CONNECTING is set and the sample buffers have started by then.
        assertNull(controller.get().notificationManager);
        try {
            controller.startCommand(0, 1);
            fail("the notification channel was made");
        } catch (NullPointerException expected) {
        }
        assertTrue(UDPService.running);
        assertEquals(ConnectionState.CONNECTING, VpnStatus.level);
        assertTrue(SampleBuffers.started);
        // Interrupts the monitor thread that startCommand launched, so it doesn't outlive this
        // test.
        controller.get().monitorThread.interrupt();
    }

    @Test
    public void udpModeStopEndsItsMonitor() throws Exception {
        ServiceController<UDPService> controller = Robolectric.buildService(UDPService.class, new Intent()).create();
        UDPService service = controller.get();
        // what onCreate would get by the notification service's (hidden) name
        service.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        controller.startCommand(0, 1);
        Thread monitor = service.monitorThread;
        // stopVpn sets DISCONNECTED and ends the monitor thread within the 2-second join.
        service.stopVpn();
        assertEquals(ConnectionState.DISCONNECTED, VpnStatus.level);
        monitor.join(2000);
        assertFalse(monitor.isAlive());
    }

    @Test
    public void engineModeNotifiesItsStatesAndTraffic() throws Exception {
        ServiceController<VPNService> controller = Robolectric.buildService(VPNService.class, new Intent()).create();
        VPNService service = controller.get();
        controller.startCommand(0, 1);
        Thread firstMonitor = service.monitorThread;
        // A second start command replaces the monitor thread. The first thread ends within 2
        // seconds, and the level settles on CONNECTED.
        controller.startCommand(0, 2);
        firstMonitor.join(2000);
        assertFalse(firstMonitor.isAlive());
        assertEquals(ConnectionState.CONNECTED, VpnStatus.level);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the hash code of CHANNEL_ID, so the id is found that
        // way.
        Notification notification = shadowOf(notifications).getNotification(VPNService.CHANNEL_ID.hashCode());
        assertEquals("Connected", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // traffic is told in a hidden format, so the text reads empty
        VpnStatus.updateTraffic(2048, 1024);
        notification = shadowOf(notifications).getNotification(VPNService.CHANNEL_ID.hashCode());
        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // destroy sets DISCONNECTED, cancels every notification, removes statusListener from the
        // traffic listeners and ends the current monitor thread.
        controller.destroy();
        assertEquals(ConnectionState.DISCONNECTED, VpnStatus.level);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(VpnStatus.trafficListeners.contains(service.statusListener));
        service.monitorThread.join(2000);
        assertFalse(service.monitorThread.isAlive());
    }

    @Test
    public void nativeProxyStopsAtItsHiddenConfigFileName() throws Exception {
        // Saves a host before the thread starts, since the thread reads it when it runs.
        new PrefsManager(context).setServerHost("localhost");
        NativeProxyThread thread = new NativeProxyThread(context, null);
        thread.start();
        thread.join(5000);
        assertFalse(thread.isAlive());
        // the config file's name is hidden, so the file is the files folder itself: nothing is launched
        assertEquals(context.getFilesDir(), thread.configFile);
        assertNull(thread.process);
    }

    @Test
    public void delayedStopStopsTheThreadAfterTwoSeconds() throws Exception {
        // Replaces run with a 10-second sleep that an interrupt cuts short. The thread can
        // therefore end early only through DelayedStopRunnable.
        NativeProxyThread owner = new NativeProxyThread(context, null) {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException stopped) {
                }
            }
        };
        owner.start();
        new Thread(new DelayedStopRunnable(owner)).start();
        Thread.sleep(1000);
        // After 1 second the thread is still alive. The join waits up to 2.5 seconds more, which
        // covers the stop due at about 2 seconds.
        assertTrue(owner.isAlive());
        owner.join(2500);
        assertFalse(owner.isAlive());
    }

    @Test
    public void trafficGraphStopsAtItsHiddenColours() {
        ActivityController<OpenVPNClient> controller = Robolectric.buildActivity(OpenVPNClient.class).setup();
        // The graph fragment comes from the activity's layout by its id, not by adding it in the
        // test.
        GraphFragment graph = (GraphFragment) controller.get().getFragmentManager().findFragmentById(com.goldenvip.vpn.R.id.graph_fragment);
        // setting up the chart parses a hidden colour: it never gets its data
        assertFalse(graph.initialized);
        assertNull(graph.chart.getData());
        // Fills the buffers and sets the first received sample to 300 × 1024 bytes. The chart is
        // then given empty LineData so that updateChart has data to fill.
        SampleBuffers.initialize();
        SampleBuffers.rxSamples.set(0, 300 * 1024L);
        graph.chart.setData(new LineData(new ArrayList<>()));
        try {
            graph.updateChart();
            fail("a hidden colour was parsed");
        } catch (RuntimeException expected) {
        }
        // The entries are built before the throw, one per WINDOW sample. The 300 × 1024-byte
        // sample becomes 300, so entries are scaled to KB.
        assertEquals(SampleBuffers.WINDOW, graph.rxEntries.size());
        assertEquals(300f, graph.rxEntries.get(0).getY(), 0f);
        controller.pause().stop().destroy();
    }
}
