/*
 * Keeps entries, each an IPv4 network marked included or excluded, and turns them into the routes
 * to install. getRoutes passes every included entry through cut, which drops it if an excluded
 * network covers it and otherwise halves it recursively around any excluded network inside it.
 * Entries store their network with the host bits cleared.
 */
package tunnel;

import java.util.Vector;

import core.Route;

/** The networks that go into the tunnel and the ones kept out of it. */
public class RouteTable {
    public Vector<Entry> entries = new Vector<>();

    public Vector<Entry> getEntries(boolean included) {
        Vector<Entry> result = new Vector<>();
        for (Entry entry : entries) {
            if (entry.included == included) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The included networks with every excluded network cut out of them. */
    public Vector<Entry> getRoutes() {
        Vector<Entry> excluded = getEntries(false);
        Vector<Entry> routes = new Vector<>();
        for (Entry entry : getEntries(true)) {
            cut(entry, excluded, routes);
        }
        return routes;
    }

    // splits the network in halves until no excluded network lies inside a piece
    private static void cut(Entry network, Vector<Entry> excluded, Vector<Entry> routes) {
        for (Entry out : excluded) {
            // This check comes first, so an excluded network equal to the piece removes the piece
            // rather than splitting it.
            if (out.contains(network)) {
                return;
            }
            if (network.contains(out)) {
                int halfLength = network.prefixLength + 1;
                cut(new Entry(network.network, halfLength, true), excluded, routes);
                // network only contains out when out's prefix is longer, so halfLength is at most
                // 32 and the shift is never negative. The second half sets the first bit past the
                // old prefix.
                cut(new Entry(network.network | (1 << (32 - halfLength)), halfLength, true), excluded, routes);
                return;
            }
        }
        routes.add(network);
    }

    public static class Entry {
        public final int network;
        public int prefixLength;
        public final boolean included;

        public Entry(Route route, boolean included) {
            this(route.address, route.prefixLength, included);
        }

        Entry(int address, int prefixLength, boolean included) {
            this.network = address & mask(prefixLength);
            this.prefixLength = prefixLength;
            this.included = included;
        }

        private static int mask(int prefixLength) {
            // Prefix 0 needs its own case because Java shifts an int by the count mod 32, so -1 <<
            // 32 would stay -1 instead of 0.
            return prefixLength == 0 ? 0 : -1 << (32 - prefixLength);
        }

        public String getAddress() {
            return (network >>> 24) + "." + ((network >> 16) & 255) + "." + ((network >> 8) & 255) + "." + (network & 255);
        }

        public boolean contains(Entry other) {
            return other.prefixLength >= prefixLength && (other.network & mask(prefixLength)) == network;
        }

        @Override
        public String toString() {
            return getAddress() + "/" + prefixLength;
        }
    }
}
