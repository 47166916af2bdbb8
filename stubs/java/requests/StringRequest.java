// Stand-in for the HTTP client library's text request: a GET of url, answered to one of two listeners.
package requests;

import http.HttpClient;

public class StringRequest {
    public final String url;
    public final HttpClient.ResponseListener listener;
    public final HttpClient.ErrorListener errorListener;

    public StringRequest(String url, HttpClient.ResponseListener listener, HttpClient.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
