/*
 * Stores the position of the newly checked radio button within its group in preferences, and shows
 * the websocket settings layout only while the SSL websocket option is checked.
 */
package app.config;

import android.widget.RadioGroup;

import com.goldenvip.vpn.R;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class ProtocolCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final OpenVPNClient client;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int selectedIndex = group.indexOfChild(group.findViewById(checkedId));
		client.prefsEditor.putInt(StringDecoder.decode("", ""), selectedIndex).apply();
		// 0 and 8 are the values of View.VISIBLE and View.GONE.
		int visibility = (checkedId == R.id.ssl_websocket_btn) ? 0 : 8;
		client.websocketLayout.setVisibility(visibility);
	}

	public ProtocolCheckedListener(OpenVPNClient client) {
		this.client = client;
	}
}
