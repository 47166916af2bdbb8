/*
 * Runs the main screen. onCreate binds the views, picks the list adapter by the saved UDP mode,
 * wires the listeners, registers with VpnStatus for state and traffic, and starts fetching the
 * remote config into servers and networks. Connecting goes through toggleConnection, which asks
 * for VPN permission and then starts UDPService or VPNService by the saved mode, or stops the
 * service when the VPN is active. setIdleState and onConnected switch the controls and the
 * one-second uptime timer, and the options menu opens the account, settings, clear-data and exit
 * dialogs.
 */
package master.ds.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.goldenvip.vpn.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.config.AdapterToggleListener;
import app.config.ByteCountListener;
import app.config.ClearDataListener;
import app.config.ConnectClickListener;
import app.config.DialogPromptCallback;
import app.config.DialogShowListener;
import app.config.ExitAppListener;
import app.config.ProtocolCheckedListener;
import app.config.SaveCredentialsListener;
import app.config.SaveSettingsListener;
import app.config.ServerSelectListener;
import app.config.StatusListener;
import app.config.SwitchListener;
import app.config.UptimeTimerTask;
import app.prefs.PrefsManager;
import app.prefs.PrefsStore;
import app.prefs.RemoteConfigTask;
import app.prefs.TrafficMonitor;
import core.VpnStatus;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;
import master.ds.app.view.SwitchButton;
import servers.ServerListAdapter;

/** The main screen: the server list, the connect control, the VPN's status, traffic and graph. */
public class OpenVPNClient extends Activity {
    /**
     * Request code sent with the permission intent and checked again in onActivityResult.
     */
    public static final int PREPARE_VPN = 1;
    /**
     * Each string resource id serves as both a menu item's id and its title, and
     * onOptionsItemSelected compares against the same ids.
     */
    private static final int[] MENU = {R.string.account, R.string.settings, R.string.clear_data, R.string.exit};

    public CheckBox secureCheckBox;
    public Spinner configSpinner;
    public PrefsStore preferences;
    public SharedPreferences.Editor prefsEditor;
    public View websocketLayout;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PrefsManager prefsManager;
    public TextView txView;
    public TextView rxView;
    public TextView statusView;
    public TextView uptimeView;
    /**
     * Filled by RemoteConfigTask and shown through secureAdapter; being final, it stays the same
     * list object the adapter was built with.
     */
    public final ArrayList<String[]> servers = new ArrayList<>();
    /**
     * Filled with the config's network objects and shown through plainAdapter.
     */
    public final List<JSONObject> networks = new ArrayList<>();
    public View serverOptionsView;
    public SwitchButton connectButton;
    /**
     * Null while idle; onConnected creates it, and setIdleState(true) cancels it and clears it.
     */
    public Timer uptimeTimer;
    public StatusListener statusListener;
    public ByteCountListener byteCountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        prefsManager = new PrefsManager(this);
        // The store and editor are read from PrefsManager's static fields after the PrefsManager
        // has been constructed.
        preferences = PrefsManager.prefs;
        prefsEditor = PrefsManager.editor;
        statusView = findViewById(R.id.status_view);
        connectButton = findViewById(R.id.connect_button);
        secureCheckBox = findViewById(R.id.secure_check);
        configSpinner = findViewById(R.id.config_spinner);
        serverOptionsView = findViewById(R.id.server_options);
        websocketLayout = findViewById(R.id.websocket_layout);
        txView = findViewById(R.id.tx_view);
        rxView = findViewById(R.id.rx_view);
        uptimeView = findViewById(R.id.uptime_view);

        // secureAdapter shows servers and plainAdapter shows networks. The saved UDP mode decides
        // which one the spinner starts with, and AdapterToggleListener receives both.
        ServerListAdapter secureAdapter = new ServerListAdapter(this, servers);
        ServerListAdapter plainAdapter = new ServerListAdapter(this, networks);
        secureCheckBox.setChecked(prefsManager.isUdpMode());
        configSpinner.setAdapter(secureCheckBox.isChecked() ? secureAdapter : plainAdapter);
        secureCheckBox.setOnClickListener(new AdapterToggleListener(this, secureAdapter, plainAdapter));
        configSpinner.setOnItemSelectedListener(new ServerSelectListener(this));
        ((RadioGroup) findViewById(R.id.protocol_group)).setOnCheckedChangeListener(new ProtocolCheckedListener(this));
        connectButton.setOnClickListener(new ConnectClickListener(this));
        connectButton.setOnSwitchListener(new SwitchListener(this));
        // Runs before any listener is registered, so the control first reflects the level
        // VpnStatus already holds; with a CONNECTED level it starts on Disconnect.
        setIdleState(!VpnStatus.isActive());

        statusListener = new StatusListener(this);
        byteCountListener = new ByteCountListener(this, TrafficMonitor.getInstance().trafficCounter);
        VpnStatus.addStateListener(statusListener);
        VpnStatus.addTrafficListener(byteCountListener);
        // Started last because onResponse casts the spinner's adapter and notifies it, so the
        // adapter must already be set.
        new RemoteConfigTask(this, new DialogPromptCallback(this)).execute();
    }

    @Override
    protected void onDestroy() {
        // Takes the same monitor as VpnStatus's static synchronized methods, so removal cannot
        // overlap their copying of the lists. Without removal, the static lists would keep this
        // destroyed activity and keep calling it.
        synchronized (VpnStatus.class) {
            VpnStatus.stateListeners.remove(statusListener);
            VpnStatus.trafficListeners.remove(byteCountListener);
        }
        // Stops the uptime timer's background thread, which would otherwise keep running its task
        // after the screen is gone.
        if (uptimeTimer != null) {
            uptimeTimer.cancel();
        }
        super.onDestroy();
    }

    public void setSecureMode(boolean secure) {
        prefsManager.setUdpMode(secure);
    }

    /** Idle: asks for the VPN permission, then starts the service of the chosen mode. Active: stops it. */
    public static void toggleConnection(OpenVPNClient client) {
        // Active means any level except STOPPED and DISCONNECTED, so a VPN that is still
        // connecting is stopped too.
        if (VpnStatus.isActive()) {
            // The service class comes from the saved mode; the secure checkbox is disabled while
            // not idle, which keeps the mode from being changed through it meanwhile.
            client.stopService(client.serviceIntent());
            return;
        }
        // VpnService.prepare returns null when permission is already granted. In that case the
        // result path is entered directly with RESULT_OK, so the service is started from one place
        // only.
        Intent prepare = VpnService.prepare(client);
        if (prepare != null) {
            client.startActivityForResult(prepare, PREPARE_VPN);
        } else {
            client.onActivityResult(PREPARE_VPN, RESULT_OK, null);
        }
    }

    public Intent serviceIntent() {
        return new Intent(this, prefsManager.isUdpMode() ? UDPService.class : VPNService.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refused permission, or any other result, starts nothing.
        if (requestCode == PREPARE_VPN && resultCode == RESULT_OK) {
            startService(serviceIntent());
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The connect control's word and colour; the choices can change only while idle. */
    public void setIdleState(boolean idle) {
        // When idle is false, the control shows Disconnect on the stop colour, and the mode
        // checkbox and the spinner are locked so the choice cannot change under a running VPN.
        connectButton.setText(idle ? R.string.connect : R.string.disconnect);
        connectButton.setBackgroundColor(getResources().getColor(idle ? R.color.master_start_bg : R.color.master_stop_bg));
        secureCheckBox.setEnabled(idle);
        configSpinner.setEnabled(idle);
        // On return to idle the timer is cancelled and nulled, so onDestroy and onConnected find
        // no timer left.
        if (idle && uptimeTimer != null) {
            uptimeTimer.cancel();
            uptimeTimer = null;
        }
    }

    public void onConnected() {
        // An earlier timer is cancelled first, so repeated connected reports never leave two
        // timers ticking.
        if (uptimeTimer != null) {
            uptimeTimer.cancel();
        }
        uptimeTimer = new Timer();
        // The first run is immediate and later runs follow every 1000 ms, on the Timer's own
        // thread rather than the UI thread.
        uptimeTimer.schedule(new UptimeTimerTask(this), 0, 1000);
    }

    /** The status asks for the credentials again. */
    public void handleStatusMessage() {
        showAccountDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int title : MENU) {
            // Arguments are group NONE, the id as the item id, order NONE, and the same id again
            // as the title resource.
            menu.add(Menu.NONE, title, Menu.NONE, title);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.string.account) {
            showAccountDialog();
        } else if (id == R.string.settings) {
            showSettingsDialog();
        } else if (id == R.string.clear_data) {
            confirm(R.string.clear_data_question, new ClearDataListener(this));
        } else if (id == R.string.exit) {
            confirm(R.string.exit_question, new ExitAppListener(this));
        } else {
            // Unknown ids fall through to the default handling, which returns its own result.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void showAccountDialog() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText userField = addField(form, R.string.username, false);
        EditText passField = addField(form, R.string.password, true);
        // Uses the framework AlertDialog. SaveCredentialsListener gets both fields and runs on
        // Save, after which the built-in dismissal closes the dialog.
        new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.account)
                .setView(form)
                .setPositiveButton(R.string.save, new SaveCredentialsListener(this, userField, passField))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void showSettingsDialog() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText usernameField = addField(form, R.string.username, false);
        EditText passwordField = addField(form, R.string.password, true);
        // An androidx AlertDialog built directly rather than through a Builder, with all three
        // buttons starting without a click listener.
        AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle(R.string.settings);
        dialog.setView(form);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.save), (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.inject_config), (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        // The show listener receives the dialog and the username field, and it runs once the
        // dialog is on screen.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, usernameField));
        dialog.show();
        // set after show, so that an empty field keeps the dialog open
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new SaveSettingsListener(this, usernameField, passwordField, dialog));
    }

    /**
     * OK runs the given listener, and Cancel only dismisses the dialog.
     */
    private void confirm(int question, DialogInterface.OnClickListener listener) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(question)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private EditText addField(LinearLayout form, int hint, boolean secret) {
        EditText field = new EditText(this);
        field.setHint(hint);
        if (secret) {
            // The password variation only has meaning together with the text class, so the two
            // flags are combined.
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        form.addView(field);
        // Fields are added in call order, so username always sits above password in each form.
        return field;
    }
}
