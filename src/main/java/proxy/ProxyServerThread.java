/*
 * Runs a minimal TCP responder. run binds a ServerSocket to a system-chosen port, logs that port,
 * then accepts one client at a time on this thread and answers it with a fixed decoded reply
 * before closing it. Because each connection is handled inline, the next accept waits until the
 * current client is finished. Errors during accept or inside a connection are caught within the
 * loop, so only a failure while creating or binding the server socket ends it. running is read
 * only between connections.
 */
package proxy;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import util.StringDecoder;

public class ProxyServerThread extends Thread {
    public Socket clientSocket;
    public boolean running = true;
    public ServerSocket serverSocket;

    @Override
    public void run() {
        try {
            this.serverSocket = new ServerSocket();
            this.serverSocket.setReuseAddress(true);
            // Port 0 lets the system pick a free port, which is why the actual port is read back
            // and logged.
            this.serverSocket.bind(new InetSocketAddress(0));
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.serverSocket.getLocalPort());
            while (this.running) {
                try {
                    this.clientSocket = this.serverSocket.accept();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.clientSocket.getInputStream()));
                    // Every received line is answered with a fixed reply before the connection is closed
                    while (bufferedReader.readLine() != null) {
                        OutputStream outputStream = this.clientSocket.getOutputStream();
                        outputStream.write(StringDecoder.decode("", "").getBytes());
                        outputStream.flush();
                        // Once the reply is sent, the socket is closed, so the next readLine
                        // throws and control passes to the catch below; its write to the closed
                        // socket fails, and that failure is ignored.
                        if (!this.clientSocket.isClosed()) {
                            this.clientSocket.close();
                        }
                    }
                    // Reached only when the client ends its stream before sending a complete line.
                    this.clientSocket.close();
                } catch (Exception e) {
                    // After any error, the handler tries to send a decoded fallback reply and
                    // close the client, so the loop can go on to the next accept.
                    try {
                        OutputStream fallbackStream = this.clientSocket.getOutputStream();
                        fallbackStream.write(StringDecoder.decode("", "").getBytes());
                        fallbackStream.flush();
                        if (!this.clientSocket.isClosed()) {
                            this.clientSocket.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""), e.getMessage());
        }
        // Thread.run with no Runnable target does nothing, so this call has no effect.
        super.run();
    }
}
