/*
 * Parses a dotted IPv4 string into one packed int and keeps it with a prefix length checked to lie
 * in 0 to 32 and an unchecked metric, throwing IllegalArgumentException on any malformed input.
 */
package core;

/** An IPv4 network: a dotted address, its prefix length and the route's metric. */
public class Route {
    public final int address;
    public final int prefixLength;
    public final int metric;

    public Route(String address, int prefixLength, int metric) {
        if (prefixLength < 0 || prefixLength > 32) {
            throw new IllegalArgumentException("bad prefix length " + prefixLength);
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3." gives four parts and its empty last
        // one fails the digit check.
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + address);
        }
        int value = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + address);
            }
            value = (value << 8) | Integer.parseInt(part);
        }
        this.address = value;
        this.prefixLength = prefixLength;
        this.metric = metric;
    }
}
