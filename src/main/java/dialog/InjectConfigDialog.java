/*
 * Builds, but does not show, a dialog holding a new text field filled with the username field's
 * current text. OK copies the edited text back into the username field. Cancel closes the dialog
 * and leaves the username field unchanged. The caller shows dialog when it needs it.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.goldenvip.vpn.R;

import master.ds.app.activities.OpenVPNClient;

/** Edits the config text of the settings dialog's username field in a dialog of its own. */
public class InjectConfigDialog {
    public final AlertDialog dialog;

    public InjectConfigDialog(OpenVPNClient client, final EditText usernameField) {
        final EditText configField = new EditText(client);
        configField.setText(usernameField.getText());
        dialog = new AlertDialog.Builder(client)
                .setTitle(R.string.inject_config)
                .setView(configField)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        usernameField.setText(configField.getText());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
