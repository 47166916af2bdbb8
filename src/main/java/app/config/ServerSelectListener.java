/*
 * Spinner selection handler that saves the chosen position in preferences and passes the first
 * column of the matching server entry to PrefsManager as the host, then toggles the server options
 * view.
 */
package app.config;

import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import app.prefs.PrefsManager;
import util.StringDecoder;

public class ServerSelectListener implements AdapterView.OnItemSelectedListener {
	public final OpenVPNClient client;

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		try {
			String server = client.servers.get(position)[0];
			Objects.requireNonNull(client.prefsManager);
			PrefsManager.editor.putInt(StringDecoder.decode("", ""), position).apply();
			client.prefsManager.setServerHost(server);
		} catch (Exception ignored) {
		}
		// Runs even if the save above threw, for example on a position past the end of the server
		// list; the options view is shown only for position 1.
		client.serverOptionsView.setVisibility(position != 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public ServerSelectListener(OpenVPNClient client) {
		this.client = client;
	}
}
