// Stand-in for the chart library's fill formatter type, which the data set types name.
package components;

public class RequestManager {

    public interface RequestListener {
    }
}
