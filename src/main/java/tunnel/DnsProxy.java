/*
 * Runs on its own thread: binds a UDP socket to listenAddress:listenPort, reads one query at a
 * time, passes it to forward and sends the answer back to the address the query came from. forward
 * tries servers in array order on serverPort, each through a fresh socket passed to
 * service.protect, with a 5-second timeout. interrupt closes the listening socket to break a
 * blocked receive. callback must be set before start, since every error is reported to it.
 */
package tunnel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import callbacks.DnsCallback;
import master.ds.app.service.UDPService;

/** Answers the tunnel's DNS queries by asking the servers through sockets that bypass the VPN. */
public class DnsProxy extends Thread {
    public final UDPService service;
    public final String[] servers;
    public final int serverPort;
    public final String listenAddress;
    public final int listenPort;
    public DnsCallback callback;
    /**
     * Set from run once the socket is bound, so that interrupt can close it.
     */
    public DatagramSocket socket;

    public DnsProxy(UDPService service, String[] servers, int serverPort, String listenAddress, int listenPort) {
        this.service = service;
        this.servers = servers;
        this.serverPort = serverPort;
        this.listenAddress = listenAddress;
        this.listenPort = listenPort;
    }

    @Override
    public void run() {
        try (DatagramSocket listener = new DatagramSocket(new InetSocketAddress(listenAddress, listenPort))) {
            socket = listener;
            // One buffer serves every query, and each query is copied out at its received length;
            // datagrams over 4096 bytes are cut to that size by receive.
            byte[] buffer = new byte[4096];
            while (!isInterrupted()) {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                listener.receive(query);
                try {
                    byte[] answer = forward(Arrays.copyOf(buffer, query.getLength()));
                    listener.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                } catch (IOException e) {
                    // A query that no server answered gets no reply, and the proxy keeps serving
                    // the next one.
                    callback.onError(e);
                }
            }
        } catch (IOException e) {
            // After interrupt, the closed socket makes receive throw; that expected exception is
            // not reported.
            if (!isInterrupted()) {
                callback.onError(e);
            }
        }
    }

    // asks each server in turn until one answers
    private byte[] forward(byte[] query) throws IOException {
        // This exception is thrown as is only when servers is empty; otherwise the last server's
        // error replaces it.
        IOException failure = new IOException("no DNS server answered");
        for (String server : servers) {
            try (DatagramSocket upstream = new DatagramSocket()) {
                service.protect(upstream);
                // A silent server costs 5 s, so with three dead servers one query waits 15 s, and
                // the queries behind it wait too.
                upstream.setSoTimeout(5000);
                upstream.send(new DatagramPacket(query, query.length, InetAddress.getByName(server), serverPort));
                byte[] buffer = new byte[4096];
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                upstream.receive(answer);
                return Arrays.copyOf(buffer, answer.getLength());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        if (socket != null) {
            socket.close();
        }
    }
}
