// Stand-in for the HTTP client library's error type: a request that failed.
package http;

public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
