/*
 * Holds two unrelated static helpers. decode is the entry point for the app's hidden strings, and
 * readTrafficStats reads the device-wide received and sent byte counters from TrafficStats.
 */
package util;

import android.net.TrafficStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The app hides its own strings behind {@link #decode(String, String)}. No working decoder is
 * written here: decode hands back its data untouched, so every hidden string reads as empty.
 */
public class StringDecoder {

    public static String decode(String data, String key) {
        return data;
    }

    /** The device's total received and sent bytes, as [rx, tx]. */
    public static List<Long> readTrafficStats() {
        // Builds a new list on every call, so each result is a snapshot that later calls leave
        // unchanged.
        ArrayList<Long> stats = new ArrayList<>();
        stats.add(TrafficStats.getTotalRxBytes());
        stats.add(TrafficStats.getTotalTxBytes());
        return stats;
    }
}
