/*
 * Runs a VpnService whose start command posts a foreground notification, starts a stats thread and
 * a NativeProxyThread, and then, on a worker thread, builds a route table, establishes the tun
 * interface and launches a DnsProxy and a UdpTunnel over it. A new start interrupts the control
 * thread, worker, tunnel and DNS proxy of the previous start and closes its interface before
 * building new ones. MonitorLoop calls updateNotification about once a second. That method reads
 * the traffic counters, passes them to trafficStats, VpnStatus and the static SampleBuffers, and
 * rewrites the notification text. stopVpn, also run from onDestroy, interrupts the running
 * threads, closes the interface, removes the notification and stops the service.
 */
package master.ds.app.service;

import util.StringDecoder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import com.goldenvip.vpn.R;

import app.prefs.PrefsManager;
import app.prefs.SampleBuffers;
import app.prefs.TrafficMonitor;

import callbacks.DnsCallback;
import callbacks.TunnelCallback;

import tunnel.DnsProxy;
import tunnel.RouteTable;
import tunnel.TunnelConfigurator;
import tunnel.UdpTunnel;

import proxy.NativeProxyThread;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import master.ds.app.activities.OpenVPNClient;

import core.ConnectionState;
import core.Route;
import core.VpnStatus;

public class UDPService extends VpnService {

    /**
     * Serves as the notification channel id and, through hashCode(), as the foreground
     * notification id, so updateNotification replaces the same notification that startForeground
     * posted.
     */
    public static final String CHANNEL_ID = StringDecoder.decode("", "");

    /**
     * Tun descriptor returned by establish(), null until the worker succeeds; it is closed on a
     * restart and in stopVpn, and is handed to the UdpTunnel.
     */
    public ParcelFileDescriptor vpnInterface;

    public UdpTunnel udpTunnel;
    public Thread workerThread;
    public Notification.Builder notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Static, so it is shared by every instance; stopVpn checks and clears it so the DISCONNECTED
     * state is posted once per run.
     */
    public static boolean running = false;
    /**
     * Shared counter taken from the TrafficMonitor singleton; updateNotification reads its totals
     * while holding the counter's own lock.
     */
    public TrafficMonitor.TrafficCounter trafficStats;
    /**
     * Collects the entries flagged true and false while the worker builds the interface; it is
     * cleared after a successful start.
     */
    public RouteTable routeTable;
    public DnsProxy dnsProxy;
    public TunnelConfigurator.TunnelConfig tunnelConfig;
    public NativeProxyThread controlThread;
    public Thread monitorThread;

    /**
     * Measured on the elapsedRealtime clock, which keeps counting through deep sleep and ignores
     * wall-clock changes.
     */
    public static long startTime = 0;

    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a fresh LocalBinder, which has no members, so a bound client gets no
        // handle to the service through it.
        return new LocalBinder();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before onStartCommand and stopVpn, which both use notificationManager without a
        // null check.
        notificationManager = (NotificationManager)getSystemService(StringDecoder.decode("", ""));
        TrafficMonitor monitor = TrafficMonitor.getInstance();
        // The monitor's lock is held only for this field read; later reads of the totals lock
        // trafficStats itself.
        synchronized (monitor) {
            trafficStats = monitor.trafficCounter;
        }
        routeTable = new RouteTable();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system passes a null intent when it recreates a sticky service after killing it;
        // this returns at once, so nothing is set up until a real start command arrives.
        if (intent == null) {
            return START_STICKY;
        }
        running = true;
        VpnStatus.updateState(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, ConnectionState.CONNECTING);
        startTime = SystemClock.elapsedRealtime();

        // The startId is passed in, but the MonitorLoop constructor does not keep it.
        monitorThread = new Thread(new MonitorLoop(startId));
        monitorThread.start();

        // Initialized only when not yet started; storeStats rolls these buffers only while started
        // is true.
        if (!SampleBuffers.started) {
            SampleBuffers.initialize();
        }

        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(StringDecoder.decode("", "")).setOnlyAlertOnce(true)
                .setOngoing(true)
                .setLocalOnly(true)
                .setCategory(StringDecoder.decode("", ""))
                .setUsesChronometer(true);

        Intent launchIntent = new Intent(this, OpenVPNClient.class);

        launchIntent.addCategory(StringDecoder.decode("", ""));
        launchIntent.setAction(StringDecoder.decode("", ""));
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int pendingFlags;

        // On Android 12 and later a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there; FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
        // launch intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
        }

        PendingIntent pendingLaunch = PendingIntent.getActivity(this, 0, launchIntent, pendingFlags);
        notificationBuilder = notificationBuilder.setContentIntent(pendingLaunch);

        // Channels exist from Android 8.0 on, and a notification that names no created channel is
        // not shown there; IMPORTANCE_LOW keeps the frequent updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel c = new NotificationChannel(
                    CHANNEL_ID,
                    UDPService.this.getClass().getName(),
                    NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(c);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }

        // Comes after the channel setup so the notification is valid when the service is promoted
        // to the foreground.
        startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build());

        // A control thread left by an earlier start is interrupted before its reference is
        // replaced.
        if (controlThread != null) {
            controlThread.interrupt();
        }
        controlThread = new NativeProxyThread(this, this);
        controlThread.start();

        // The old worker, tunnel and DNS proxy are interrupted and the old interface is closed
        // before new ones are built; a close failure is ignored so the restart goes on.
        if (workerThread != null) {
            workerThread.interrupt();
        }
        if (udpTunnel != null) {
            udpTunnel.interrupt();
        }
        if (dnsProxy != null) {
            dnsProxy.interrupt();
        }
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
            }
        }

        // sets up routes, establishes the tun interface and starts the DNS proxy and the UDP tunnel
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                UDPService service = UDPService.this;
                // The default locale is process-wide, so it is saved here and restored in finally,
                // and the temporary default set below never outlasts setup, even when setup
                // throws.
                Locale locale = Locale.getDefault();
                try {
                    String[] dnsServers = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
                    String serverHost = new PrefsManager(service).getServerHost();
                    try {
                        // use the first IPv4 address of the server
                        InetAddress[] allByName = InetAddress.getAllByName(serverHost);
                        // If no IPv4 address is found, address stays null, getHostAddress throws,
                        // and the outer catch logs the exception and ends setup. An unresolvable
                        // host instead keeps serverHost as the configured name.
                        Inet4Address address = null;
                        for (InetAddress candidate : allByName) {
                            if (candidate instanceof Inet4Address) {
                                address = (Inet4Address) candidate;
                                break;
                            }
                        }
                        serverHost = address.getHostAddress();
                    } catch (UnknownHostException e) {
                    }
                    String[] excludedHosts = {serverHost, StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")};
                    StringBuilder includedRoutes = new StringBuilder(StringDecoder.decode("", ""));
                    StringBuilder excludedRoutes = new StringBuilder(StringDecoder.decode("", ""));
                    service.tunnelConfig = TunnelConfigurator.createConfig();
                    // Adds each of the three hosts as a /32 entry flagged false; the count of 3
                    // matches the length of excludedHosts.
                    for (int i = 0; i < 3; i++) {
                        service.routeTable.entries.add(new RouteTable.Entry(new Route(excludedHosts[i], 32, 1), false));
                    }
                    Locale.setDefault(new Locale(StringDecoder.decode("", "")));
                    VpnService.Builder builder = service.new Builder()
                            .addAddress(service.tunnelConfig.address, service.tunnelConfig.prefixLength);
                    // A zero-length prefix covers every address and is flagged true, while the /8
                    // and the tunnel's own network are flagged false.
                    service.routeTable.entries.add(new RouteTable.Entry(new Route(StringDecoder.decode("", ""), 0, 1), true));
                    service.routeTable.entries.add(new RouteTable.Entry(new Route(StringDecoder.decode("", ""), 8, 1), false));
                    service.routeTable.entries.add(new RouteTable.Entry(
                            new Route(service.tunnelConfig.network, service.tunnelConfig.prefixLength, 1), false));
                    for (int i = 0; i < 2; i++) {
                        String dnsServer = dnsServers[i];
                        // A DNS address that Route rejects with IllegalArgumentException is logged
                        // and skipped, so one bad server does not stop the setup.
                        try {
                            service.routeTable.entries.add(new RouteTable.Entry(new Route(dnsServer, 32, 1), true));
                        } catch (IllegalArgumentException e) {
                            service.logMessage(String.format(StringDecoder.decode("", ""),
                                    dnsServer, e.getLocalizedMessage()));
                        }
                    }
                    // The same MTU of 1500 is passed to UdpTunnel below.
                    builder.setMtu(1500);
                    for (RouteTable.Entry entry : service.routeTable.getEntries(true)) {
                        includedRoutes.append(String.format(StringDecoder.decode("", ""), entry.getAddress(),
                                Integer.valueOf(entry.prefixLength)));
                        includedRoutes.append(StringDecoder.decode("", ""));
                    }
                    // Each entry appends a separator after itself, so this deletes the character
                    // at the separator's last position, and the logged list does not end with it.
                    includedRoutes.deleteCharAt(includedRoutes.lastIndexOf(StringDecoder.decode("", "")));
                    for (RouteTable.Entry entry : service.routeTable.getEntries(false)) {
                        excludedRoutes.append(String.format(StringDecoder.decode("", ""), entry.getAddress(),
                                Integer.valueOf(entry.prefixLength)));
                        excludedRoutes.append(StringDecoder.decode("", ""));
                    }
                    excludedRoutes.deleteCharAt(excludedRoutes.lastIndexOf(StringDecoder.decode("", "")));
                    service.logMessage(includedRoutes.toString());
                    service.logMessage(excludedRoutes.toString());
                    // routes inside this network are skipped
                    RouteTable.Entry skipped = new RouteTable.Entry(new Route(StringDecoder.decode("", ""), 3, 1), true);
                    // Each route goes to the builder unless the skipped entry contains it. A route
                    // the builder rejects with IllegalArgumentException is logged and left out, so
                    // establish still runs.
                    for (RouteTable.Entry route : service.routeTable.getRoutes()) {
                        try {
                            if (skipped.contains(route)) {
                                service.logMessage(StringDecoder.decode("", "")
                                        + route.toString());
                                continue;
                            }
                            builder.addRoute(route.getAddress(), route.prefixLength);
                        } catch (IllegalArgumentException e) {
                            service.logMessage(StringDecoder.decode("", "") + route + " "
                                    + e.getLocalizedMessage());
                        }
                    }
                    // establish() returns null when the app is not prepared for VPN or its
                    // permission was revoked; then only a log line is written, and no proxy or
                    // tunnel starts.
                    if ((service.vpnInterface = builder.setSession(service.getString(R.string.app_name)).establish()) == null) {
                        service.logMessage(StringDecoder.decode("", ""));
                    } else {
                        // The port that pickPort returns for 8091 and 10 is where the DnsProxy
                        // listens on the tunnel address, forwarding to the two DNS servers on port
                        // 53; the same address and port form dnsEndpoint for the UdpTunnel.
                        int localPort = TunnelConfigurator.pickPort(8091, 10);
                        String dnsEndpoint = String.format(StringDecoder.decode("", ""), service.tunnelConfig.address,
                                Integer.valueOf(localPort));
                        DnsProxy dns = new DnsProxy(service, dnsServers, 53, service.tunnelConfig.address, localPort);
                        service.dnsProxy = dns;
                        dns.callback = new DnsCallback(service);
                        dns.start();
                        UdpTunnel udp = new UdpTunnel(service, service.vpnInterface, 1500, service.tunnelConfig.gateway,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), null, dnsEndpoint, true);
                        service.udpTunnel = udp;
                        udp.callback = new TunnelCallback(service);
                        udp.start();
                        service.logMessage(StringDecoder.decode("", ""));
                        // Clearing the entries after a successful start keeps a later start
                        // command from adding its routes to this run's list.
                        service.routeTable.entries.clear();
                    }
                } catch (Exception e) {
                    service.logMessage(StringDecoder.decode("", "") + e);
                } finally {
                    Locale.setDefault(locale);
                }
            }
        }, StringDecoder.decode("", ""));
        workerThread.start();
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent branch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopVpn();
        super.onDestroy();
    }

    public void updateNotification() {
        try {
            // Index 0 is read as RX and index 1 as TX; any failure, such as a short list or a
            // wrong element type, is swallowed so the monitor loop keeps running.
            ArrayList packetsStats = (ArrayList) StringDecoder.readTrafficStats();

            Long rxPackets = (Long)packetsStats.get(0);
            Long txPackets = (Long)packetsStats.get(1);

            // Integer division: for 1000 received and 1200 sent, 200 and 100 are added to the
            // counters.
            long rxBandwidth = rxPackets / 5;
            long txBandwidth = txPackets / 12;

            trafficStats.addTx(txBandwidth);
            trafficStats.addRx(rxBandwidth);

            VpnStatus.updateTraffic(rxPackets, txPackets);
            storeStats(rxPackets, txPackets);
            // Skipped once stopVpn has set notificationBuilder to null, or while VpnStatus reports
            // the connection inactive.
            if(notificationBuilder != null && VpnStatus.isActive()) {
                Notification.Builder builder = notificationBuilder;
                String format = StringDecoder.decode("", "");
                long txTotal;
                // Each total is read under the lock on its own, so the two values may come from
                // different moments.
                synchronized (trafficStats) {
                    txTotal = trafficStats.txTotal;
                }
                String txText = trafficStats.formatSize(txTotal, false);
                long rxTotal;
                synchronized (trafficStats) {
                    rxTotal = trafficStats.rxTotal;
                }
                String rxText = trafficStats.formatSize(rxTotal, false);
                builder.setContentText(String.format(format, txText, rxText));
                // Uses the same id as startForeground, so this replaces the ongoing notification
                // instead of adding a new one.
                notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
            }
        } catch (Exception e)  {
        }
    }

    // refreshes the traffic stats once per second
    public class MonitorLoop implements Runnable {

        public MonitorLoop(int startId) {
        }

        @Override
        public void run() {
            // The synchronized block is needed to call wait(1000), which paces the loop at about
            // one pass per second; an interrupt, as sent by stopVpn, returns from run. The loop
            // also ends once monitorThread's name equals the decoded string.
            synchronized (this) {
                while (!monitorThread.getName().equals(StringDecoder.decode("", ""))) {
                    updateNotification();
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
     * Every log line of the service goes to Log.d under one tag.
     */
    public final void logMessage(String Message) {
        Log.d(StringDecoder.decode("", ""), Message);
    }

    /**
     * onDestroy calls this, and the stopSelf at its end leads to onDestroy, so it can run twice.
     * The running flag keeps the DISCONNECTED update to one, and the thread references are nulled.
     */
    public void stopVpn() {
        if (running) {
            running = false;
            VpnStatus.updateState(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, ConnectionState.DISCONNECTED);
        }
        if (controlThread != null) {
            controlThread.interrupt();
        }
        controlThread = null;
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        // Only a tunnel or proxy thread that is still alive is interrupted, but both references
        // are cleared either way.
        if (udpTunnel != null && udpTunnel.isAlive()) {
            udpTunnel.interrupt();

        }
        udpTunnel = null;
        if (dnsProxy != null && dnsProxy.isAlive()) {
            dnsProxy.interrupt();

        }
        dnsProxy = null;
        if (vpnInterface != null) {
            try {
                logMessage(StringDecoder.decode("", ""));
                vpnInterface.close();
            } catch (IOException e) {

            }
        }

        // cancelAll removes every notification of this app, not only the foreground one.
        notificationManager.cancelAll();
        notificationBuilder = null;
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        // stopForeground(true) also removes the notification, and stopSelf ends the service, which
        // brings onDestroy and a second stopVpn.
        stopForeground(true);
        stopSelf();

    }

    /**
     * Keeps each sample list at a fixed length by dropping index 0 and appending the new count;
     * for example, [a, b, c] with RX d becomes [b, c, d]. An empty list makes remove(0) throw; the
     * trace is printed and the latest counts stay stored.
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
