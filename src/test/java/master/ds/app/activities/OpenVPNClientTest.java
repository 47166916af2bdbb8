/*
 * Drives the OpenVPNClient activity under Robolectric against a local HTTP server that serves the
 * config at the port and path of R.string.config_url. launch builds the activity and runs the main
 * looper until the fetched server list arrives or an error dialog appears. The tests then click
 * views, menu items and dialog buttons, and check texts, saved preferences and started services.
 * VpnStatus is static, so each test resets it to DISCONNECTED first, and assertExits turns
 * System.exit into an exception so that an exit can be observed.
 */
package master.ds.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.goldenvip.vpn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import app.prefs.PrefsManager;
import app.prefs.PrefsStore;
import app.prefs.TrafficMonitor;
import core.ConnectionState;
import core.VpnStatus;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;
import servers.ServerListAdapter;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNClientTest {
    private HttpServer server;
    private ActivityController<OpenVPNClient> controller;
    private OpenVPNClient client;

    @Before
    public void serveConfig() throws Exception {
        // The activity reads this static level on launch. A level left over from another test
        // would change the screen these tests expect.
        VpnStatus.level = ConnectionState.DISCONNECTED;
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.config_url));
        // Binds on loopback at the port taken from the config URL, so the activity's own request
        // reaches this server. The URL's host is not used here.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // Serves two servers, each as a one-element array. The list adapter shows them in this
            // order, as sg.test and then de.test.
            byte[] body = "{\"servers\":[[\"sg.test\"],[\"de.test\"]],\"networks\":[{\"name\":\"n\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        if (controller != null) {
            // The controller is null when a test failed before launch, and the server is still
            // stopped in that case.
            controller.pause().stop().destroy();
        }
    }

    private void launch() throws InterruptedException {
        // setup takes the activity through create, start and resume, so the config request has
        // already been started when it returns.
        controller = Robolectric.buildActivity(OpenVPNClient.class).setup();
        client = controller.get();
        // The fetch finishes on another thread. The test waits for either outcome: a filled server
        // list, or the error prompt when the server refuses.
        waitFor(() -> !client.servers.isEmpty() || ShadowDialog.getLatestDialog() != null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart, for about 5 seconds. Each pass idles the main looper
        // so that callbacks posted by the fetch run. The final assert fails if the condition never
        // held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertExits(View button) {
        // Installs a SecurityManager that allows every permission but refuses exit.
        // System.exit(status) then throws a SecurityException carrying the status, so the JVM
        // keeps running and the status can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            button.performClick();
            idle();
            // Reached only when the click and the queued work finish without any call to exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removes the manager in finally, so later tests run without it whether the exit
            // happened or not.
            System.setSecurityManager(null);
        }
    }

    private static String rowName(ServerListAdapter adapter, int position) {
        // Asks the adapter for a fresh row, with no view to reuse and a throwaway FrameLayout as
        // parent, and reads the name label from it.
        View row = adapter.getView(position, null, new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) row.findViewById(R.id.server_item_name)).getText().toString();
    }

    private AlertDialog openMenu(int item) {
        assertTrue(shadowOf(client).clickMenuItem(item));
        // The menu click is expected to open a dialog, and the newest dialog is taken to be that
        // one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View custom(Dialog dialog) {
        // Dialogs built with a custom view put it inside android.R.id.custom. Its first child is
        // the layout whose EditText children field picks by index.
        return ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static EditText field(Dialog dialog, int index) {
        return (EditText) ((ViewGroup) custom(dialog)).getChildAt(index);
    }

    @Test
    public void startShowsTheIdleScreenWithTheServedServers() throws Exception {
        launch();
        // The status text and button label reflect the DISCONNECTED level set before launch.
        assertEquals("Disconnected", client.statusView.getText().toString());
        assertEquals("Connect", client.connectButton.getText().toString());
        ServerListAdapter list = (ServerListAdapter) client.configSpinner.getAdapter();
        assertEquals(2, list.getCount());
        assertEquals("sg.test", rowName(list, 0));
        assertEquals("de.test", rowName(list, 1));
    }

    @Test
    public void failingConfigBringsTheExitPrompt() throws Exception {
        // With the server stopped before launch, the fetch is refused, and the prompt's message
        // carries the "Connection refused" text of the error.
        server.stop(0);
        launch();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(shadowOf(prompt).getMessage().toString().contains("Connection refused"));
        // The prompt's positive button must exit with status 0.
        assertExits(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void serverSelectionSavesTheHostAndShowsTheOptions() throws Exception {
        launch();
        // Choosing position 1 saves its host and shows the server options. Going back to position
        // 0 saves sg.test and hides them again.
        client.configSpinner.setSelection(1);
        idle();
        assertEquals("de.test", client.prefsManager.getServerHost());
        assertEquals(View.VISIBLE, client.serverOptionsView.getVisibility());
        client.configSpinner.setSelection(0);
        idle();
        assertEquals("sg.test", client.prefsManager.getServerHost());
        assertEquals(View.GONE, client.serverOptionsView.getVisibility());
    }

    @Test
    public void secureToggleSwitchesTheListUntilTheHiddenPositionKey() throws Exception {
        launch();
        // The first click leaves secure mode: the adapter switches to mode 0 and UDP mode is saved
        // as false.
        client.secureCheckBox.performClick();
        assertEquals(0, ((ServerListAdapter) client.configSpinner.getAdapter()).mode);
        assertFalse(client.prefsManager.isUdpMode());
        // back to secure, the saved position is read from a hidden key, the one that holds the host by now
        try {
            // The second click throws NumberFormatException, but the asserts below show that the
            // adapter mode and UDP flag are switched back before that happens.
            client.secureCheckBox.performClick();
            fail("the position was read");
        } catch (NumberFormatException expected) {
        }
        assertEquals(1, ((ServerListAdapter) client.configSpinner.getAdapter()).mode);
        assertTrue(client.prefsManager.isUdpMode());
    }

    @Test
    public void protocolChoiceShowsTheWebsocketOptions() throws Exception {
        launch();
        // Only the SSL-over-websocket choice shows the websocket layout. Choosing plain SSL hides
        // it again.
        client.findViewById(R.id.ssl_websocket_btn).performClick();
        assertEquals(View.VISIBLE, client.websocketLayout.getVisibility());
        client.findViewById(R.id.ssl_btn).performClick();
        assertEquals(View.GONE, client.websocketLayout.getVisibility());
    }

    private String nextService(boolean started) {
        // Robolectric keeps queues of started and stopped service intents, and each call takes the
        // next one off its queue.
        Intent intent = started ? shadowOf(client).getNextStartedService() : shadowOf(client).getNextStoppedService();
        return intent.getComponent().getClassName();
    }

    private void connectAnswered() {
        client.connectButton.performClick();
        // Connecting first asks for VPN permission through startActivityForResult. The test
        // answers that same intent with RESULT_OK, so the activity goes on to start a service.
        shadowOf(client).receiveResult(shadowOf(client).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void connectStartsTheServiceOfTheModeAndDisconnectStopsIt() throws Exception {
        launch();
        connectAnswered();
        // UDP mode is the default, so the first connect starts UDPService.
        assertEquals(UDPService.class.getName(), nextService(true));
        VpnStatus.updateState("CONNECTING", "", 0, ConnectionState.CONNECTING);
        // While the level is CONNECTING, the same button stops the service of the current mode
        // instead of starting one.
        client.connectButton.performClick();
        assertEquals(UDPService.class.getName(), nextService(false));

        // The level is set directly, without notifying anyone, so that the next click connects
        // again. The toggle then leaves UDP mode, so the connect starts VPNService.
        VpnStatus.level = ConnectionState.DISCONNECTED;
        client.secureCheckBox.performClick();
        connectAnswered();
        assertEquals(VPNService.class.getName(), nextService(true));
    }

    @Test
    public void statusShowsTextAndColourPerState() throws Exception {
        launch();
        // State updates reach the views through the main looper, so the looper is idled before
        // each read.
        VpnStatus.updateState("WAIT", "", 0, ConnectionState.WAITING);
        idle();
        assertEquals("Waiting…", client.statusView.getText().toString());
        assertEquals("Disconnect", client.connectButton.getText().toString());
        // The mode toggle stays disabled while the status is not DISCONNECTED, and is enabled
        // again below.
        assertFalse(client.secureCheckBox.isEnabled());
        VpnStatus.updateState("CONNECTING", "", 0, ConnectionState.CONNECTING);
        idle();
        assertEquals("Connecting…", client.statusView.getText().toString());
        VpnStatus.updateState("CONNECTED", "", 0, ConnectionState.CONNECTED);
        idle();
        assertEquals("Connected", client.statusView.getText().toString());
        // CONNECTED uses the master_stop_bg colour and DISCONNECTED uses master_start_bg. The
        // uptime timer exists only while connected.
        assertEquals(client.getResources().getColor(R.color.master_stop_bg), client.statusView.getCurrentTextColor());
        assertNotNull(client.uptimeTimer);
        VpnStatus.updateState("DISCONNECTED", "", 0, ConnectionState.DISCONNECTED);
        idle();
        assertEquals("Disconnected", client.statusView.getText().toString());
        assertEquals(client.getResources().getColor(R.color.master_start_bg), client.statusView.getCurrentTextColor());
        assertEquals("Connect", client.connectButton.getText().toString());
        assertTrue(client.secureCheckBox.isEnabled());
        assertNull(client.uptimeTimer);
        // the action that asks for the credentials again is hidden, so an empty action does
        VpnStatus.updateState("", "", 0, ConnectionState.DISCONNECTED);
        idle();
        assertEquals("Account", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void trafficCountersShowTheTotalsOfEachMode() throws Exception {
        launch();
        // The level is set without a state update, so only updateTraffic drives the views here.
        VpnStatus.level = ConnectionState.CONNECTED;
        // In UDP mode the views show the totals of TrafficMonitor's counter: 2048 shows as 2.0 KB
        // and 512 as 512 B. The zeros passed to updateTraffic are not shown.
        TrafficMonitor.getInstance().trafficCounter.addTx(2048);
        TrafficMonitor.getInstance().trafficCounter.addRx(512);
        VpnStatus.updateTraffic(0, 0);
        idle();
        assertEquals("2.0 KB", client.txView.getText().toString());
        assertEquals("512 B", client.rxView.getText().toString());
        // With UDP mode off, the views use the values given to updateTraffic: 3 × 1048576 shows as
        // 3.0 MB and 1536 as 1.5 KB.
        client.prefsManager.setUdpMode(false);
        VpnStatus.updateTraffic(3 * 1048576, 1536);
        idle();
        assertEquals("3.0 MB", client.txView.getText().toString());
        assertEquals("1.5 KB", client.rxView.getText().toString());
    }

    @Test
    public void uptimeClockRunsWhileConnected() throws Exception {
        launch();
        VpnStatus.updateState("CONNECTED", "", 0, ConnectionState.CONNECTED);
        idle();
        // the clock's format is hidden: each tick writes it empty
        waitFor(() -> client.uptimeView.getText().length() == 0);
    }

    @Test
    public void accountDialogStoresTheCredentialsEncoded() throws Exception {
        launch();
        // Fills the account dialog's two fields in order, username first and then password, and
        // saves them with the positive button.
        AlertDialog dialog = openMenu(R.string.account);
        field(dialog, 0).setText("alice");
        field(dialog, 1).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // both keys are hidden, so they are one: the password is written last
        assertEquals(PrefsStore.encode("secret"), client.preferences.preferences.getString(PrefsStore.encode(""), null));
    }

    @Test
    public void settingsDialogSavesOnlyWhenBothFieldsAreFilled() throws Exception {
        launch();
        AlertDialog dialog = openMenu(R.string.settings);
        // Saving with both fields empty keeps the dialog open, the toast text reads empty, and the
        // saved host is unchanged.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals("sg.test", client.prefsManager.getServerHost());
        field(dialog, 0).setText("user");
        field(dialog, 1).setText("pass");
        // Once both fields are filled, the same button closes the dialog and saves the values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("pass", PrefsManager.prefs.getString("", null));
    }

    @Test
    public void injectConfigWritesBackIntoTheUsernameField() throws Exception {
        launch();
        // The settings dialog is an androidx AlertDialog, unlike the framework dialogs the other
        // menus open.
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) openMenu(R.string.settings);
        field(settings, 0).setText("old");
        idle();
        // The neutral button opens a second dialog prefilled with the username field's text. Its
        // positive button writes the edited text back into that field.
        settings.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AlertDialog inject = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText config = (EditText) custom(inject);
        assertEquals("old", config.getText().toString());
        config.setText("new");
        inject.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("new", field(settings, 0).getText().toString());
    }

    @Test
    public void clearDataStopsAtItsHiddenServiceName() throws Exception {
        launch();
        // Confirming clear data leaves the saved host in place, so nothing is wiped.
        openMenu(R.string.clear_data).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the activity manager is asked for by a hidden name: none comes, and the data stays
        assertEquals("sg.test", client.prefsManager.getServerHost());
    }

    @Test
    public void exitClosesTheApp() throws Exception {
        launch();
        assertExits(openMenu(R.string.exit).getButton(DialogInterface.BUTTON_POSITIVE));
        // Besides calling exit with 0, the exit path also kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
