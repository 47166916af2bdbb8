/*
 * HttpClient error listener passed with ResponseCallback when NativeProxyThread sends its
 * connection report; the constructor keeps no reference to its owner and onError has an empty
 * body.
 */
package proxy;

import http.HttpClient;
import http.VolleyError;

public class ErrorCallback
        implements HttpClient.ErrorListener
{
    public ErrorCallback(NativeProxyThread owner)
    {
    }

    @Override
    public void onError(VolleyError error)
    {
        
    }

}
