// Stand-in for the native tun-to-SOCKS tunnel (outside native code, not rebuilt here). It takes the
// service's arguments but moves no packets: it runs until it is interrupted, then tells its callback.
package tunnel;

import android.os.ParcelFileDescriptor;

import callbacks.TunnelCallback;
import master.ds.app.service.UDPService;

public class UdpTunnel extends Thread {
    public TunnelCallback callback;

    public UdpTunnel(UDPService service, ParcelFileDescriptor tunInterface, int mtu, String gateway, String socksServer,
                     String udpgwServer, String credentials, String dnsEndpoint, boolean udpRelay) {
        super("UdpTunnel " + gateway + " mtu " + mtu);
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                Thread.sleep(1000);
            }
        } catch (InterruptedException ignored) {
        }
        callback.onTunnelEnded();
    }
}
