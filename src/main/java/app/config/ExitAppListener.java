/*
 * Dialog button handler that ends the whole app: it kills its own process by pid, then calls
 * System.exit(0), then asks the activity to finish.
 */
package app.config;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

public final class ExitAppListener implements DialogInterface.OnClickListener {
	public final OpenVPNClient client;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = this.client;
		Objects.requireNonNull(activity);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		activity.finish();
	}

	public ExitAppListener(OpenVPNClient client) {
		this.client = client;
	}
}
