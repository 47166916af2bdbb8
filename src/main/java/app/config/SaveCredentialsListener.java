/*
 * Dialog button handler that stores the typed username and password in the client's preferences,
 * each under its own decoded key.
 */
package app.config;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import master.ds.app.activities.OpenVPNClient;

import app.prefs.PrefsStore;
import util.StringDecoder;

public class SaveCredentialsListener implements DialogInterface.OnClickListener {
	public final OpenVPNClient client;
	public final EditText userField;
	public final EditText passField;

	public SaveCredentialsListener(OpenVPNClient client, EditText userField, EditText passField) {
		this.client = client;
		this.userField = userField;
		this.passField = passField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The editor must be a PrefsStore.PrefsEditor or the cast fails with ClassCastException;
		// key and value both pass through PrefsStore.encode before reaching its delegate.
		SharedPreferences.Editor editor = client.preferences.edit();
		String usernameKey = StringDecoder.decode("", "");
		String usernameValue = userField.getText().toString();
		((PrefsStore.PrefsEditor) editor).delegate.putString(PrefsStore.encode(usernameKey), PrefsStore.encode(usernameValue));
		editor.commit();

		// The password gets a fresh editor and its own synchronous commit, so the username is
		// already stored even if this second write fails.
		SharedPreferences.Editor passEditor = client.preferences.edit();
		String passwordKey = StringDecoder.decode("", "");
		String passwordValue = passField.getText().toString();
		((PrefsStore.PrefsEditor) passEditor).delegate.putString(PrefsStore.encode(passwordKey), PrefsStore.encode(passwordValue));
		passEditor.commit();
	}
}
