/*
 * Handles the reply to the connection report sent by NativeProxyThread. It parses the body as JSON
 * and stops the VPN through the owner's UDPService when a decoded field equals either of two
 * decoded values. A non-string object, a body that is not JSON or a missing field is swallowed,
 * and the VPN keeps running.
 */
package proxy;

import org.json.JSONObject;

import http.HttpClient;

import util.StringDecoder;

public class ResponseCallback implements HttpClient.ResponseListener {
    public final NativeProxyThread owner;

    public ResponseCallback(NativeProxyThread owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object obj) {
        String response = (String) obj;
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", "")) || json.getString(StringDecoder.decode("", "")).equals(StringDecoder.decode("", ""))) {
                this.owner.udpService.stopVpn();
            }
        } catch (Exception ignored) {
        }
    }
}
