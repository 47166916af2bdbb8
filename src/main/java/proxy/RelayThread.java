/*
 * Pipes bytes one way between two sockets. relay starts a pair of threads: source to target marked
 * as the request direction, and target to source as the response direction, which together form a
 * two-way tunnel. Request bytes pass through unchanged. For a response chunk whose first line
 * starts with a decoded prefix, the three-digit status code is parsed, and any status other than
 * 200 is replaced by a fixed decoded reply. On end of stream or a failed write, both sockets are
 * closed, which also makes the partner thread's blocking read fail, so it exits too.
 */
package proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import util.StringDecoder;

public class RelayThread extends Thread {
    public Socket input;
    public boolean isRequest;
    public String requestBufferSize = StringDecoder.decode("", "");
    public String responseBufferSize = StringDecoder.decode("", "");
    public Socket output;

    public RelayThread(Socket input, Socket output, boolean isRequest, String requestBufferSize, String responseBufferSize, boolean flag) {
        this.input = input;
        this.output = output;
        this.isRequest = isRequest;
        this.requestBufferSize = requestBufferSize;
        this.responseBufferSize = responseBufferSize;
    }

    public static void relay(Socket source, Socket target, String requestBufferSize, String responseBufferSize, boolean flag) {
        // The request thread reads from source and writes to target; the second thread reverses
        // both.
        new RelayThread(source, target, true, requestBufferSize, responseBufferSize, flag).start();
        new RelayThread(target, source, false, requestBufferSize, responseBufferSize, flag).start();
    }

    @Override
    public final void run() {
        int read;
        // The direction picks which size string applies; it must parse as an int, because this
        // happens before the try.
        byte[] buffer = new byte[Integer.parseInt(this.isRequest ? this.requestBufferSize : this.responseBufferSize)];
        try {
            InputStream inputStream = this.input.getInputStream();
            OutputStream outputStream = this.output.getOutputStream();
            while (true) {
                read = inputStream.read(buffer);
                // -1 means the peer has finished sending; closing both sockets also ends the
                // partner thread.
                if (read == -1) {
                    this.input.close();
                    this.output.close();
                    break;
                }
                try {
                    // The bytes are decoded only for inspection, using the platform charset;
                    // whatever is forwarded is the original bytes in buffer.
                    String chunk = new String(buffer, 0, read);
                    if (!this.isRequest) {
                        // Responses: anything but a 200 status line is replaced by a fixed reply
                        String[] lines = chunk.split("\r\n");
                        // Each read is inspected on its own, so only a chunk whose first line
                        // starts with the prefix is checked; later body chunks go to the else
                        // branch.
                        if (lines[0].startsWith(StringDecoder.decode("", ""))) {
                            String statusLine = lines[0];
                            StringDecoder.decode("", "");
                            // Characters 9 to 11 hold the code in a line such as "HTTP/1.1 403
                            // Forbidden", giving 403, which is replaced. A line shorter than 12
                            // characters throws, and the catch below closes both sockets.
                            int statusCode = Integer.parseInt(statusLine.substring(9, 12));
                            String format = String.format(StringDecoder.decode("", ""), String.valueOf(statusCode), statusLine.substring(Math.min(13, statusLine.length())));
                            if (statusCode != 200) {
                                outputStream.write(StringDecoder.decode("", "").getBytes());
                            } else {
                                // Only a 200 response is forwarded byte for byte.
                                outputStream.write(buffer, 0, read);
                            }
                        } else {
                            outputStream.write(buffer, 0, read);
                        }
                    } else {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    try {
                        Socket inputSocket = this.input;
                        if (inputSocket != null) {
                            inputSocket.close();
                        }
                        Socket outputSocket = this.output;
                        if (outputSocket != null) {
                            outputSocket.close();
                        }
                        return;
                    } catch (IOException closeError) {
                        return;
                    }
                } catch (Throwable th) {
                    try {
                        Socket inputSocket = this.input;
                        if (inputSocket != null) {
                            inputSocket.close();
                        }
                        Socket outputSocket = this.output;
                        if (outputSocket != null) {
                            outputSocket.close();
                        }
                    } catch (IOException closeError) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
