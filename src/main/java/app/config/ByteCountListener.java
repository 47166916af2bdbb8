/*
 * Shows transfer totals in the client's two text views each time the VPN status layer reports
 * traffic. The work is posted to the client's handler and does nothing unless the VPN is active.
 * In UDP mode the figures come from the shared TrafficCounter; otherwise the totals passed into
 * the callback are used.
 */
package app.config;

import android.widget.TextView;

import master.ds.app.activities.OpenVPNClient;

import app.prefs.SizeFormatter;
import app.prefs.TrafficMonitor;
import core.VpnStatus;

public class ByteCountListener implements VpnStatus.TrafficListener {
	public final OpenVPNClient client;
	public final TrafficMonitor.TrafficCounter stats;

	@Override
	public void onTrafficUpdate(final long txTotal, final long rxTotal, long txRate, long rxRate) {
		this.client.handler.post(new Runnable() {
			@Override
			public void run() {
				String txt;
				String txt2;
				if (VpnStatus.isActive()) {
					long upKBps;
					if(ByteCountListener.this.client.prefsManager.isUdpMode()) {
						TextView textView = ByteCountListener.this.client.txView;
						TrafficMonitor.TrafficCounter trafficCounter = ByteCountListener.this.stats;
						// Each field is read while holding the counter's own monitor, so a writer
						// synchronized on the same object cannot change it mid-read; formatting
						// happens after the lock is released.
						synchronized(trafficCounter) {
							upKBps = trafficCounter.txBytes;
						}
						txt = trafficCounter.formatSize(upKBps, false);
						textView.setText(txt);
						TextView rxTextView = ByteCountListener.this.client.rxView;
						TrafficMonitor.TrafficCounter rxCounter = ByteCountListener.this.stats;
						synchronized(rxCounter) {
							upKBps = rxCounter.rxBytes;
						}
						txt2 = rxCounter.formatSize(upKBps, false);
						rxTextView.setText(txt2);
					}
					else {
						ByteCountListener.this.client.txView.setText(SizeFormatter.format(txTotal));
						ByteCountListener.this.client.rxView.setText(SizeFormatter.format(rxTotal));
					}
				}
			}
		});
	}

	public ByteCountListener(OpenVPNClient client, TrafficMonitor.TrafficCounter stats) {
		this.client = client;
		this.stats = stats;
	}
}
