/*
 * Turns each VPN state change into a StatusUpdater task, carrying the state and action string, and
 * posts it to the client's handler; log messages are ignored.
 */
package app.config;

import android.content.Intent;

import master.ds.app.activities.OpenVPNClient;

import core.ConnectionState;
import core.VpnStatus;

public class StatusListener implements VpnStatus.StateListener {
	public final OpenVPNClient client;

	@Override
	public void onLogMessage(String message) {
	}

	@Override
	public void onStatusChanged(String action, String currentMsg, int resId, ConnectionState state, Intent intent) {
		this.client.handler.post(new StatusUpdater(this, state, action));
	}

	public StatusListener(OpenVPNClient client) {
		this.client = client;
	}
}
