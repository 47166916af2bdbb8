/*
 * Click handler that forwards every tap to the client's static toggleConnection, passing it the
 * held activity.
 */
package app.config;

import android.view.View;

import master.ds.app.activities.OpenVPNClient;

public class ConnectClickListener implements View.OnClickListener {
	public final OpenVPNClient client;

	public ConnectClickListener(OpenVPNClient client) {
		this.client = client;
	}

	@Override
	public void onClick(View view) {
		OpenVPNClient.toggleConnection(client);
	}
}
