// Stand-in for the HTTP client library that the app ships renamed (not served by any registry):
// only the two listener types that the app implements.
package http;

public interface HttpClient {

    interface ResponseListener {
        void onResponse(Object response);
    }

    interface ErrorListener {
        void onError(VolleyError error);
    }
}
