/*
 * Chooses addresses for a tunnel and finds a free UDP port. createConfig first collects the first
 * three octets of every IPv4 address on every local interface into a set. It then tries 10.0.0
 * through 10.0.255 and builds a TunnelConfig from the first prefix that is not in the set.
 * pickPort is separate and shares no state with createConfig: it tries ports in turn by binding a
 * DatagramSocket to each one and then releasing it.
 */
package tunnel;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Picks the tunnel's private subnet and a free local port. */
public class TunnelConfigurator {

    public static class TunnelConfig {
        public final String address;
        public final int prefixLength;
        public final String network;
        public final String gateway;

        TunnelConfig(String subnet) {
            this.network = subnet + ".0";
            this.address = subnet + ".1";
            this.gateway = subnet + ".2";
            this.prefixLength = 24;
        }
    }

    /** The first 10.0.x.0/24 that no local interface has an address in. */
    public static TunnelConfig createConfig() throws SocketException {
        Set<String> used = new HashSet<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    String text = address.getHostAddress();
                    used.add(text.substring(0, text.lastIndexOf('.')));
                }
            }
        }
        // There are only 256 candidates. A host that has an address in every 10.0.x.0/24 reaches
        // the throw below.
        for (int i = 0; i < 256; i++) {
            String subnet = "10.0." + i;
            if (!used.contains(subnet)) {
                return new TunnelConfig(subnet);
            }
        }
        throw new SocketException("no free private subnet");
    }

    /** The first of count local ports from first that can be bound, or -1. */
    public static int pickPort(int first, int count) {
        // Tries ports first up to first + count - 1. A count of zero or less skips the loop and
        // returns -1.
        for (int port = first; port < first + count; port++) {
            // The socket is closed by try-with-resources when the method returns, so the caller
            // gets a port that is no longer held and must bind it again.
            try (DatagramSocket socket = new DatagramSocket(port)) {
                return port;
            } catch (IOException ignored) {
            }
        }
        return -1;
    }
}
