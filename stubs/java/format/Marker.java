// Stand-in for the chart library's marker type, which the data set types name.
package format;

public interface Marker {
}
