/*
 * Sends DNS proxy exceptions to the UDP service's log, prefixed with "DNS proxy: " and followed by
 * the exception's string form.
 */
package callbacks;

import master.ds.app.service.UDPService;

/** Tells the UDP service what went wrong in its DNS proxy. */
public class DnsCallback {
    public final UDPService service;

    public DnsCallback(UDPService service) {
        this.service = service;
    }

    public void onError(Exception e) {
        service.logMessage("DNS proxy: " + e);
    }
}
