/*
 * Runs a bundled native binary as a child process and tracks its output. run resolves the server
 * host from PrefsManager (preferring IPv4), fills a decoded template with the address, identifiers
 * and sizes, writes the result as a one-line config file under the app's files directory, and
 * launches the binary with that file. Two StoppableLineReader threads feed each output line to a
 * shared listener, which marks the VPN CONNECTED and sends a report request on one marker and
 * schedules a delayed stop on another. interrupt releases the readers, the process and the config
 * file, and it can be called from run, from DelayedStopRunnable threads or from outside.
 */
package proxy;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.goldenvip.vpn.R;

import app.prefs.PrefsManager;
import app.prefs.StoppableLineReader;

import java.io.File;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

import master.ds.app.service.UDPService;

import requests.RequestQueue;
import requests.StringRequest;

import core.ConnectionState;
import core.VpnStatus;

import util.StringDecoder;

public class NativeProxyThread extends Thread {
    public Context context;
    public File configFile;
    /**
     * Decoded once per instance and passed into the config template as its third argument.
     */
    public final String deviceKey = StringDecoder.decode("", "");
    /**
     * Created in run only after the process starts; interrupt stops it and sets the field back to
     * null.
     */
    public StoppableLineReader inputReader;
    public StoppableLineReader errorReader;
    public Process process;
    /**
     * Supplies the server host used for the config, and the label and session token used for the
     * connection report.
     */
    public PrefsManager networkConfig;
    public UDPService udpService;
    public final String userId = StringDecoder.decode("", "");

    public NativeProxyThread(Context context, UDPService udpService) {
        this.context = context;
        this.udpService = udpService;
        this.networkConfig =  new PrefsManager(context);
    }

    @Override // java.lang.Thread
    public void interrupt() {
        StoppableLineReader inputReader = this.inputReader;
        if (inputReader != null) {
            inputReader.stopped = true;
            inputReader.interrupt();
            this.inputReader = null;
        }
        StoppableLineReader errorReader = this.errorReader;
        if (errorReader != null) {
            errorReader.stopped = true;
            errorReader.interrupt();
            this.errorReader = null;
        }
        Process process = this.process;
        if (process != null) {
            process.destroy();
            this.process = null;
        }
        // The config file is deleted only after the process is destroyed, so the running binary
        // never loses its config.
        File file = this.configFile;
        if (file != null && file.exists()) {
            this.configFile.delete();
        }
        // Sets this thread's interrupt status, which ends a blocking waitFor in run.
        super.interrupt();
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        String host;
        Inet4Address inet4Address;
        // If the lookup fails, the array stays empty and the IPv4 search below finds nothing.
        String serverHost = this.networkConfig.getServerHost();
        InetAddress[] inetAddresses = new InetAddress[0];
        try {
            inetAddresses = InetAddress.getAllByName(serverHost);
        } catch (UnknownHostException ignored) {
        }
        // Prefer the first IPv4 address; fall back to the host name
        try {
            int length = inetAddresses.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    inet4Address = null;
                    break;
                }
                InetAddress inetAddress = inetAddresses[i];
                if (inetAddress instanceof Inet4Address) {
                    inet4Address = (Inet4Address) inetAddress;
                    break;
                }
                i++;
            }
            host = inet4Address.getHostAddress();
        } catch (Exception e) {
            // When the exception text contains a decoded marker, a stop is also scheduled two
            // seconds later; the host still falls back, and the setup continues.
            if (String.valueOf(e).contains(StringDecoder.decode("", ""))) {
                new Thread(new DelayedStopRunnable(this)).start();
            }
            host = serverHost;
        }
        // The decoded suffix is appended to whichever host was chosen above.
        String serverAddress = new StringBuilder(host).append(StringDecoder.decode("", "")).toString();
        final String baseSize = StringDecoder.decode("", "");
        String scaledSize = "";
        try {
            // Integer arithmetic gives 2.5 times the base, rounded down: 1000 becomes 2500 and 3
            // becomes 7. If the base is not an integer, scaledSize stays empty.
            scaledSize = String.valueOf((Integer.parseInt(baseSize) * 5) / 2);
        } catch (NumberFormatException ignored) {
        }
        String option = StringDecoder.decode("", "");
        // The template receives ten arguments in this order; the template alone decides which of
        // them appear, and where.
        String format = String.format(StringDecoder.decode("", ""), serverAddress, this.userId, this.deviceKey, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), option, "", baseSize, scaledSize);
        String path = this.context.getFilesDir().getPath();
        this.configFile = new File(path, StringDecoder.decode("", ""));
        // Newlines are stripped so that the config is a single line, and println then ends it with
        // one line separator.
        String replace = format.replace("\n", "");
        File file = this.configFile;
        boolean written = false;
        try {
            PrintWriter printWriter = new PrintWriter(file);
            printWriter.println(replace);
            printWriter.flush();
            printWriter.close();
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If writing fails, interrupt deletes any partial file, and run ends before a process is
        // started.
        if (!written) {
            interrupt();
            return;
        }
        // Launch the bundled native binary with the written config file
        String[] command = {new File(this.context.getApplicationInfo().nativeLibraryDir, StringDecoder.decode("", "")).getAbsolutePath(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.configFile.getAbsolutePath()};
        // Both readers share this listener, so onLine runs on their threads, not on this one.
        StoppableLineReader.OutputListener outputListener = new StoppableLineReader.OutputListener() {
            @Override
            public void onLine(String line) {
                // The success marker moves VpnStatus to CONNECTED and queues a report containing
                // the label, the session token, a Settings.Secure value and Build.MODEL;
                // ResponseCallback handles the reply.
                if (line.contains(StringDecoder.decode("", ""))) {
                    VpnStatus.updateState(StringDecoder.decode("", ""), StringDecoder.decode("", ""), R.string.app_name, ConnectionState.CONNECTED);
                    NativeProxyThread nativeProxyThread = NativeProxyThread.this;
                    Objects.requireNonNull(nativeProxyThread);

                    StringRequest stringRequest = new StringRequest(String.format(StringDecoder.decode("", ""), new Object[]{networkConfig.getLabel(), networkConfig.getSessionToken(), Settings.Secure.getString(nativeProxyThread.context.getContentResolver(), StringDecoder.decode("", "")), Build.MODEL}), new ResponseCallback(nativeProxyThread), new ErrorCallback(nativeProxyThread));
                    RequestQueue.getInstance(nativeProxyThread.context).add(stringRequest);
                } else if (!line.contains(StringDecoder.decode("", "")) && !line.contains(StringDecoder.decode("", ""))) {
                    if (line.contains(StringDecoder.decode("", ""))) {
                        NativeProxyThread nativeProxyThread2 = NativeProxyThread.this;
                        Objects.requireNonNull(nativeProxyThread2);
                        new Thread(new DelayedStopRunnable(nativeProxyThread2)).start();
                    } else {
                        line.contains(StringDecoder.decode("", ""));
                    }
                }
            }
        };
        try {
            ProcessBuilder processBuilder = new ProcessBuilder();
            processBuilder.command(command);
            // Stderr is merged into the input stream, so all of the binary's output reaches
            // inputReader, and the stream given to errorReader has no data.
            processBuilder.redirectErrorStream(true);
            Process start = processBuilder.start();
            this.process = start;
            this.inputReader = new StoppableLineReader(start.getInputStream(), outputListener);
            this.errorReader = new StoppableLineReader(this.process.getErrorStream(), outputListener);
            // stopped is reset before each reader starts, because interrupt sets it to true.
            this.inputReader.stopped = false;
            this.inputReader.start();
            this.errorReader.stopped = false;
            this.errorReader.start();
            // Blocks this thread until the binary exits, or until interrupt destroys the process
            // and interrupts this thread.
            this.process.waitFor();
        } catch (Exception e) {
            // Any failure to launch or wait, including the InterruptedException from waitFor, runs
            // interrupt to release everything.
            interrupt();
        }
    }
}
