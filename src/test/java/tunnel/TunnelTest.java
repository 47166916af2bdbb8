/*
 * Robolectric tests for the tunnel package: RouteTable cutting excluded networks out of included
 * ones, TunnelConfigurator.pickPort passing over a taken port, and one DnsProxy round trip. In the
 * DNS test the JUnit thread acts as the client, a helper thread answers one packet as the upstream
 * server, and the proxy thread relays between them until it is interrupted.
 */
package tunnel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import callbacks.DnsCallback;
import core.Route;
import master.ds.app.service.UDPService;

@RunWith(RobolectricTestRunner.class)
public class TunnelTest {

    @Test
    public void routesAreTheIncludedNetworksWithTheExcludedOnesCutOut() {
        RouteTable table = new RouteTable();
        table.entries.add(new RouteTable.Entry(new Route("0.0.0.0", 0, 1), true));
        table.entries.add(new RouteTable.Entry(new Route("10.1.0.0", 16, 1), true));
        table.entries.add(new RouteTable.Entry(new Route("10.0.0.0", 8, 1), false));
        table.entries.add(new RouteTable.Entry(new Route("128.0.0.0", 1, 1), false));
        assertEquals("[0.0.0.0/5, 8.0.0.0/7, 11.0.0.0/8, 12.0.0.0/6, 16.0.0.0/4, 32.0.0.0/3, 64.0.0.0/2]",
                table.getRoutes().toString());
        // Only the two entries flagged true come back.
        assertEquals(2, table.getEntries(true).size());
    }

    @Test
    public void pickPortSkipsABoundPort() throws Exception {
        try (DatagramSocket bound = new DatagramSocket(0)) {
            int port = bound.getLocalPort();
            // With a count of 1 the bound port is the only candidate, so the result is -1.
            assertEquals(-1, TunnelConfigurator.pickPort(port, 1));
            int picked = TunnelConfigurator.pickPort(port, 10);
            // With a count of 10 the result must be a later port, below port + 10.
            assertTrue(picked > port && picked < port + 10);
        }
    }

    @Test
    public void dnsProxyRelaysAQueryToTheServerAndBack() throws Exception {
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        UDPService service = new UDPService() {
            @Override
            public boolean protect(DatagramSocket socket) {
                return true;
            }
        };
        try (DatagramSocket dnsServer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
             DatagramSocket asker = new DatagramSocket()) {
            new Thread(() -> {
                try {
                    DatagramPacket query = new DatagramPacket(new byte[512], 512);
                    dnsServer.receive(query);
                    // Echoes the query with one extra byte, which Arrays.copyOf fills with 0, so 3
                    // bytes in become 4 bytes out.
                    byte[] answer = Arrays.copyOf(query.getData(), query.getLength() + 1);
                    dnsServer.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                } catch (Exception ignored) {
                }
            }).start();
            DnsProxy proxy = new DnsProxy(service, new String[]{loopback}, dnsServer.getLocalPort(), loopback, 0);
            proxy.callback = new DnsCallback(service);
            proxy.start();
            // start() sets up the socket on the proxy's own thread, so the client waits until it
            // exists and is bound before reading its port.
            while (proxy.socket == null || !proxy.socket.isBound()) {
                Thread.sleep(10);
            }
            byte[] query = {1, 2, 3};
            asker.send(new DatagramPacket(query, 3, InetAddress.getLoopbackAddress(), proxy.socket.getLocalPort()));
            DatagramPacket answer = new DatagramPacket(new byte[512], 512);
            // A lost reply then fails the test with a timeout instead of blocking it forever.
            asker.setSoTimeout(5000);
            asker.receive(answer);
            // The trailing 0 shows that the client received the server's reply, whole, rather than
            // its own query.
            assertArrayEquals(new byte[]{1, 2, 3, 0}, Arrays.copyOf(answer.getData(), answer.getLength()));
            proxy.interrupt();
            proxy.join(5000);
            // The proxy thread must end within the 5 s join after interrupt().
            assertFalse(proxy.isAlive());
        }
    }
}
