/*
 * Switches the client's configuration spinner between two adapters when the secure checkbox is
 * clicked, after first passing the checkbox state to the client through setSecureMode.
 */
package app.config;

import android.view.View;
import android.widget.ArrayAdapter;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class AdapterToggleListener implements View.OnClickListener {
	public final OpenVPNClient client;
	public final ArrayAdapter secureAdapter;
	public final ArrayAdapter plainAdapter;

	@Override
	public void onClick(View view) {
		client.setSecureMode(client.secureCheckBox.isChecked());
		if (client.secureCheckBox.isChecked()) {
			client.configSpinner.setAdapter(secureAdapter);
			// Only the secure list gets a saved position back, read from preferences with a
			// default of 0; the plain list keeps whatever selection setAdapter leaves.
			client.configSpinner.setSelection(client.preferences.getInt(StringDecoder.decode("", ""), 0));
		} else {
			client.configSpinner.setAdapter(plainAdapter);
		}
	}

	public AdapterToggleListener(OpenVPNClient client, ArrayAdapter secureAdapter, ArrayAdapter plainAdapter) {
		this.client = client;
		this.secureAdapter = secureAdapter;
		this.plainAdapter = plainAdapter;
	}
}
