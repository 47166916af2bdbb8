/*
 * Divides by 1024 up to three times and stops at GB. So 1536 gives 1.5 in KB, 500 stays the whole
 * number 500 B, and 5 TB is shown as 5120 GB.
 */
package app.prefs;

import format.DecimalFormatter;

/** Bytes as text in B, KB, MB or GB. */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(bytes) : new DecimalFormatter(1).format((float) value);
        return number + " " + UNITS[unit];
    }
}
