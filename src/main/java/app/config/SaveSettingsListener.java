/*
 * Click handler for a settings dialog button. When both the username and password fields hold
 * text, it writes them through the static PrefsManager editor and closes the dialog. Otherwise it
 * shows a message through the client and leaves the dialog open so the fields can be corrected.
 */
package app.config;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import app.prefs.PrefsManager;
import util.StringDecoder;

public final class SaveSettingsListener implements View.OnClickListener {
	public final OpenVPNClient client;
	public final EditText usernameField;
	public final EditText passwordField;
	public final AlertDialog dialog;

	@Override
	public final void onClick(View view) {
		OpenVPNClient client = this.client;
		EditText usernameField = this.usernameField;
		EditText passwordField = this.passwordField;
		Dialog dialog = this.dialog;
		Objects.requireNonNull(client);
		String username = usernameField.getText().toString();
		String password = passwordField.getText().toString();
		// isEmpty does no trimming, so a single space in either field passes this check.
		if (!username.isEmpty() && !password.isEmpty()) {
			Objects.requireNonNull(client.prefsManager);
			PrefsManager.editor.putString(StringDecoder.decode("", ""), username).apply();
			Objects.requireNonNull(client.prefsManager);
			PrefsManager.editor.putString(StringDecoder.decode("", ""), password).apply();
			dialog.dismiss();
		} else {
			client.showMessage(StringDecoder.decode("", ""));
		}
	}

	public SaveSettingsListener(OpenVPNClient client, EditText usernameField, EditText passwordField, AlertDialog dialog) {
		this.client = client;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
		this.dialog = dialog;
	}
}
