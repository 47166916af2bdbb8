/*
 * Receives RemoteConfigTask results and, only when one reports an error, shows an alert with the
 * given message whose single button is an ExitAppListener.
 */
package app.config;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import app.prefs.RemoteConfigTask;
import util.StringDecoder;

public class DialogPromptCallback implements RemoteConfigTask.ResultCallback {
	public final OpenVPNClient client;

	@Override
	public void onPrompt(boolean isError, String msg) {
		if (isError) {
			OpenVPNClient client = this.client;
			Objects.requireNonNull(client);
			AlertDialog.Builder builder = new AlertDialog.Builder(client);
			String title = StringDecoder.decode("", "");
			builder.setTitle(title);
			builder.setMessage(msg);
			// Because it cannot be cancelled, back presses and outside taps do not dismiss it, so
			// the button that ends the process is the only way out.
			builder.setCancelable(false);
			String buttonText = StringDecoder.decode("", "");
			ExitAppListener listener = new ExitAppListener(client);
			builder.setPositiveButton(buttonText, listener);
			builder.show();
		}
	}

	public DialogPromptCallback(OpenVPNClient client) {
		this.client = client;
	}
}
