// The app's host on this machine: launches OpenVPNClient under Robolectric through create, start
// and resume, waits for the config, prints what the main screen shows, and ends. Where the config
// could not be had, it prints the error prompt and presses its button, which exits.

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import master.ds.app.activities.OpenVPNClient;

/**
 * Robolectric's runner supplies the Android classes, so the activity and its views run on this
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Runs this class's tests as a plain program, and each failure's stack trace goes to
        // standard error.
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 when the test passed and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        // Drives the activity through its lifecycle and makes it visible, so onCreate has bound
        // the views and started the config request.
        OpenVPNClient client = Robolectric.buildActivity(OpenVPNClient.class).create().start().resume().visible().get();
        long deadline = System.currentTimeMillis() + 15000;
        // Polls every 50 ms for up to 15 s until a server row arrives or a dialog appears. Idling
        // the main looper runs whatever was posted to it, so results delivered there reach the
        // activity. Only servers is checked, not networks.
        while (client.servers.isEmpty() && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("status:   " + client.statusView.getText());
        System.out.println("control:  " + client.connectButton.getText());
        System.out.println("secure:   " + client.secureCheckBox.isChecked());
        System.out.println("sent:     " + client.txView.getText());
        System.out.println("received: " + client.rxView.getText());
        System.out.println("uptime:   " + client.uptimeView.getText());
        // Rows come from whichever adapter the spinner holds, which depends on the saved UDP mode.
        Adapter list = client.configSpinner.getAdapter();
        System.out.println("list:     " + list.getCount() + " rows");
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build each row afresh.
            System.out.println("  row " + i + ": " + texts(list.getView(i, null, client.configSpinner)));
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Only a framework AlertDialog still on screen is reported; an androidx dialog or a
        // dismissed one is skipped.
        if (prompt instanceof AlertDialog && prompt.isShowing()) {
            AlertDialog alert = (AlertDialog) prompt;
            System.out.println("prompt:   '" + shadowOf(alert).getTitle() + "': " + shadowOf(alert).getMessage());
            View button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            // A Button is a TextView, so the cast reads its label.
            System.out.println("button:   '" + ((TextView) button).getText() + "', "
                    + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden") + "; pressing it");
            button.performClick();
        }
    }

    /**
     * Collects text depth-first: a TextView gives "[text]", and a group joins its children, so two
     * labels a and b give "[a][b]". Any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
