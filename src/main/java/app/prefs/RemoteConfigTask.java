/*
 * Sends one string request for the URL in R.string.config_url, with this object as both response
 * and error listener. A successful body is parsed as a JSON object whose "servers" array holds
 * arrays of strings and whose "networks" array holds objects. These are appended to the client's
 * servers and networks lists, and the spinner's adapter is told to refresh. Malformed JSON or a
 * failed request goes to the ResultCallback as an error prompt carrying the exception's message.
 */
package app.prefs;

import android.widget.BaseAdapter;

import com.goldenvip.vpn.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.HttpClient;
import http.VolleyError;
import master.ds.app.activities.OpenVPNClient;
import requests.RequestQueue;
import requests.StringRequest;

/** Fetches the server and network lists from the config URL and hands them to the main screen. */
public class RemoteConfigTask implements HttpClient.ResponseListener, HttpClient.ErrorListener {
    public final OpenVPNClient client;
    /**
     * Receives the prompts; this class always passes isError as true.
     */
    public final ResultCallback callback;

    public interface ResultCallback {
        void onPrompt(boolean isError, String msg);
    }

    public RemoteConfigTask(OpenVPNClient client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void execute() {
        // The call only queues the request, and the result arrives later through onResponse or
        // onError.
        RequestQueue.getInstance(client).add(new StringRequest(client.getString(R.string.config_url), this, this));
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject config = new JSONObject((String) response);
            JSONArray servers = config.getJSONArray("servers");
            for (int i = 0; i < servers.length(); i++) {
                JSONArray server = servers.getJSONArray(i);
                // Every element is read as a string, so a row like ["host", 443] becomes {"host",
                // "443"}.
                String[] fields = new String[server.length()];
                for (int j = 0; j < fields.length; j++) {
                    fields[j] = server.getString(j);
                }
                client.servers.add(fields);
            }
            // The adapter is notified only after both arrays parse. If "networks" is missing or
            // bad, the servers already appended stay in the list and only the error prompt
            // follows. Only the adapter currently on the spinner is notified.
            JSONArray networks = config.getJSONArray("networks");
            for (int i = 0; i < networks.length(); i++) {
                client.networks.add(networks.getJSONObject(i));
            }
            ((BaseAdapter) client.configSpinner.getAdapter()).notifyDataSetChanged();
        } catch (JSONException e) {
            callback.onPrompt(true, e.getMessage());
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onPrompt(true, error.getMessage());
    }
}
