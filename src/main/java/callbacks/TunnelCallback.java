/*
 * Logs the tunnel's end, then calls stopVpn only while UDPService.running is set; when running is
 * already clear, the end is only logged.
 */
package callbacks;

import master.ds.app.service.UDPService;

/** Hears the end of the UDP tunnel: a tunnel that ends by itself stops the VPN. */
public class TunnelCallback {
    public final UDPService service;

    public TunnelCallback(UDPService service) {
        this.service = service;
    }

    public void onTunnelEnded() {
        service.logMessage("UDP tunnel ended");
        if (UDPService.running) {
            service.stopVpn();
        }
    }
}
