/*
 * Implements the SwitchButton switch listener and keeps only a reference to the client activity.
 */
package app.config;

import master.ds.app.activities.OpenVPNClient;
import master.ds.app.view.SwitchButton;

public class SwitchListener implements SwitchButton.OnSwitchListener {
	public final OpenVPNClient client;

	public SwitchListener(OpenVPNClient client) {
		this.client = client;
	}
}
