/*
 * Waits for an AlertDialog to be shown, then gives its neutral button a handler that opens an
 * InjectConfigDialog bound to the client and the username field.
 */
package app.config;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import master.ds.app.activities.OpenVPNClient;

import dialog.InjectConfigDialog;

public class DialogShowListener implements DialogInterface.OnShowListener {
	public final OpenVPNClient client;
	public final AlertDialog dialog;
	public final EditText usernameField;

	@Override
	public void onShow(DialogInterface arg) {
		// The button can only be fetched once the dialog is shown, hence onShow; setting the
		// listener on the button itself replaces the default handler, so tapping neutral does not
		// dismiss this dialog.
		this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InjectConfigDialog configDialog = new InjectConfigDialog(DialogShowListener.this.client, DialogShowListener.this.usernameField);
					// Any exception while building or showing the config dialog is dropped and the
					// current dialog stays open.
					configDialog.dialog.show();
				} catch (Exception unused) {
				}
			}
		});
	}

	public DialogShowListener(OpenVPNClient client, AlertDialog dialog, EditText usernameField) {
		this.client = client;
		this.dialog = dialog;
		this.usernameField = usernameField;
	}
}
