/*
 * Holds static, process-wide sample lists for received and sent traffic, plus running counts.
 * initialize replaces both lists with WINDOW (30) zeros, so the graph starts from a full window of
 * flat samples, and then sets started.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The last traffic samples that the graph shows, and the latest totals. */
public class SampleBuffers {
    public static final int WINDOW = 30;

    public static List<Long> rxSamples = new ArrayList<>();
    public static List<Long> txSamples = new ArrayList<>();
    public static long rxCount = 0;
    public static long txCount = 0;
    public static boolean started = false;

    public static void initialize() {
        rxSamples = new ArrayList<>(Collections.nCopies(WINDOW, 0L));
        txSamples = new ArrayList<>(Collections.nCopies(WINDOW, 0L));
        started = true;
    }
}
