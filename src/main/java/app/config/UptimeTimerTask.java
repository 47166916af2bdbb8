/*
 * Timer task that on each run hops to the UI thread and, while the VPN is active, writes the
 * elapsed connection time as hours, minutes and seconds into the client's uptime view.
 */
package app.config;

import android.os.SystemClock;
import android.widget.TextView;

import java.util.TimerTask;

import master.ds.app.activities.OpenVPNClient;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;

import util.StringDecoder;
import core.VpnStatus;

public class UptimeTimerTask extends TimerTask {
	public final OpenVPNClient client;

	public UptimeTimerTask(OpenVPNClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		this.client.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (VpnStatus.isActive()) {
					int uptime;
					OpenVPNClient client = UptimeTimerTask.this.client;
					TextView textView = client.uptimeView;
					if (client.prefsManager.isUdpMode()) {
						// The start time is read from UDPService or VPNService depending on the
						// mode and measured on the elapsedRealtime clock.
						uptime = (int) ((SystemClock.elapsedRealtime() - UDPService.startTime) / 1000);
					} else {
						uptime = (int) ((SystemClock.elapsedRealtime() - VPNService.startTime) / 1000);
					}
					// For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds; hours do
					// not wrap, so 90000 seconds shows as 25 hours.
					int seconds = uptime % 60;
					int minutes = (uptime / 60) % 60;
					int hours = uptime / 3600;
					textView.setText(String.format(StringDecoder.decode("", ""), hours, minutes, seconds));
				}
			}
		});
	}
}
