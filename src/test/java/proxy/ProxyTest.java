/*
 * Tests the proxy package over real loopback sockets. The first test checks how ProxyServerThread
 * answers one request line, and the second checks how RelayThread.relay passes traffic between a
 * client connection and an upstream connection. pair makes a connected pair of sockets by
 * accepting one connection on an ephemeral port.
 */
package proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

    @Test
    public void replyServerAnswersALineWithItsHiddenReplyAndCloses() throws Exception {
        ProxyServerThread server = new ProxyServerThread();
        server.start();
        // The server thread creates and binds its own socket, so the test polls until it is bound
        // before reading the port.
        while (server.serverSocket == null || !server.serverSocket.isBound()) {
            Thread.sleep(10);
        }
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.serverSocket.getLocalPort())) {
            socket.getOutputStream().write("CONNECT host:443 HTTP/1.1\r\n".getBytes());
            // The first read returns -1: the server closes the connection without sending any
            // bytes back.
            assertEquals(-1, socket.getInputStream().read());
        }
        // Clearing running and then closing the socket makes the server's accept loop end.
        server.running = false;
        server.serverSocket.close();
    }

    private static Socket[] pair() throws Exception {
        // Only the listening socket is closed on return. Both connected ends stay open for the
        // caller.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Socket near = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            return new Socket[]{near, server.accept()};
        }
    }

    @Test
    public void relayPassesRequestsAndOnlyOkResponses() throws Exception {
        Socket[] client = pair();
        Socket[] upstream = pair();
        // The relay gets the accepted end of the client pair and the connecting end of the
        // upstream pair. The test speaks through the two other ends.
        RelayThread.relay(client[1], upstream[0], "4096", "4096", false);

        client[0].getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
        BufferedReader atUpstream = new BufferedReader(new InputStreamReader(upstream[1].getInputStream()));
        assertEquals("GET / HTTP/1.1", atUpstream.readLine());

        BufferedReader atClient = new BufferedReader(new InputStreamReader(client[0].getInputStream()));
        upstream[1].getOutputStream().write("HTTP/1.1 200 OK\r\n".getBytes());
        assertEquals("HTTP/1.1 200 OK", atClient.readLine());
        upstream[1].getOutputStream().write("HTTP/1.1 403 Forbidden\r\n".getBytes());
        // The 403 line is never forwarded, so readLine times out after 1 second instead of
        // returning it.
        client[0].setSoTimeout(1000);
        try {
            atClient.readLine();
            fail("a 403 was passed on");
        } catch (SocketTimeoutException expected) {
        }
        // when the server closes its side, the client's side is closed too
        upstream[1].close();
        assertEquals(-1, client[0].getInputStream().read());
    }
}
