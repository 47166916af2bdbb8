/*
 * Applies one VPN state change to the client's screen. Each handled state sets the status text and
 * idle flag, and CONNECTED also colors the text, shows a toast and calls onConnected. A separate
 * check on the action string can show another toast and call handleStatusMessage whatever the
 * state.
 */
package app.config;

import android.widget.Toast;

import com.goldenvip.vpn.R;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;
import core.ConnectionState;

public class StatusUpdater implements Runnable {
	public final StatusListener statusListener;
	public final ConnectionState state;
	public final String message;

	@Override
	public void run() {
		OpenVPNClient client = statusListener.client;
		ConnectionState state = this.state;
		Objects.requireNonNull(client);
		if (state == ConnectionState.WAITING) {
			client.statusView.setText(client.getString(R.string.wait));
			client.setIdleState(false);
		} else if (state != ConnectionState.CONNECTING) {
			if (state == ConnectionState.CONNECTED) {
				client.statusView.setText(client.getString(R.string.connected));
				client.setIdleState(false);
				client.statusView.setTextColor(client.getResources().getColor(R.color.master_stop_bg));
				Toast.makeText(client, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
				client.onConnected();
			} else if (state == ConnectionState.DISCONNECTED || state == ConnectionState.STOPPED) {
				client.statusView.setText(client.getString(R.string.disconnected));
				// Only this branch marks the client idle; waiting, connecting and connected all
				// clear the flag.
				client.setIdleState(true);
				client.statusView.setTextColor(client.getResources().getColor(R.color.master_start_bg));
			}
		} else {
			client.statusView.setText(client.getString(R.string.connecting));
			client.setIdleState(false);
		}
		// Runs after the state handling for every state, so this toast can appear alongside any
		// status text.
		if (message.equals(StringDecoder.decode("", ""))) {
			Toast.makeText(statusListener.client, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
			statusListener.client.handleStatusMessage();
		}
	}

	public StatusUpdater(StatusListener statusListener, ConnectionState state, String message) {
		this.statusListener = statusListener;
		this.state = state;
		this.message = message;
	}
}
