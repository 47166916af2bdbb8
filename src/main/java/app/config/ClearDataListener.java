/*
 * Dialog button handler that wipes the app's user data through the ActivityManager system service,
 * which it looks up by a decoded service name.
 */
package app.config;

import android.app.ActivityManager;
import android.content.DialogInterface;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class ClearDataListener implements DialogInterface.OnClickListener {
	public final OpenVPNClient client;

	public ClearDataListener(OpenVPNClient client) {
		this.client = client;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any failure in the lookup, cast or call is only printed, so the action ends quietly.
		try {
			((ActivityManager) client.getSystemService(StringDecoder.decode("", ""))).clearApplicationUserData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
