/*
 * Runs on its own thread, reading the stream line by line in the platform's default charset and
 * calling the listener for each line on that thread. Setting stopped ends the loop only after the
 * next readLine returns, and that line is dropped; a blocked read is not broken by it. The stream
 * is closed when run ends, and an IOException ends reading silently.
 */
package app.prefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Hands each line of a stream to its listener until the stream ends or it is stopped. */
public class StoppableLineReader extends Thread {
    public final InputStream input;
    public final OutputListener listener;
    public volatile boolean stopped;

    public interface OutputListener {
        void onLine(String line);
    }

    public StoppableLineReader(InputStream input, OutputListener listener) {
        this.input = input;
        this.listener = listener;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            String line;
            while ((line = reader.readLine()) != null && !stopped) {
                listener.onLine(line);
            }
        } catch (IOException ignored) {
        }
    }
}
