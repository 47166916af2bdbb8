package app.config;

import android.content.Intent;

import master.ds.app.activities.OpenVPNClient;

import vpn.ConnectionState;
import vpn.VpnStatus;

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
