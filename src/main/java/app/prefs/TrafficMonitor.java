/*
 * Gives one lazily created, shared TrafficMonitor whose TrafficCounter records the size of the
 * latest sent and received chunk and a running total of each. The add methods lock on the counter,
 * so updates from several threads add up without loss. formatSize only renders a byte count
 * through SizeFormatter, adding "/s" for a rate; 1536 as a rate reads 1.5 in KB with "/s".
 */
package app.prefs;

/** Counts the bytes that go through the UDP tunnel. */
public class TrafficMonitor {
    private static TrafficMonitor instance;

    public final TrafficCounter trafficCounter = new TrafficCounter();

    public static synchronized TrafficMonitor getInstance() {
        if (instance == null) {
            instance = new TrafficMonitor();
        }
        return instance;
    }

    public static class TrafficCounter {
        public long txBytes;
        public long rxBytes;
        public long txTotal;
        public long rxTotal;

        public synchronized void addTx(long bytes) {
            txBytes = bytes;
            txTotal += bytes;
        }

        public synchronized void addRx(long bytes) {
            rxBytes = bytes;
            rxTotal += bytes;
        }

        public String formatSize(long bytes, boolean perSecond) {
            return SizeFormatter.format(bytes) + (perSecond ? "/s" : "");
        }
    }
}
