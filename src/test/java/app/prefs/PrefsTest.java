/*
 * Tests the preference helpers, the size and decimal formatters, and StoppableLineReader against
 * the Robolectric application context. The PrefsManager and PrefsStore tests write real
 * SharedPreferences, and the reader test sends lines through a pipe.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import format.DecimalFormatter;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsManagerKeepsTheModeAndTheValuesOfItsHiddenKey() {
        PrefsManager prefs = new PrefsManager(context);
        // UDP mode is on by default. The next check uses a fresh PrefsManager, which shows that
        // the false value was saved and not just kept in memory.
        assertTrue(prefs.isUdpMode());
        prefs.setUdpMode(false);
        assertFalse(new PrefsManager(context).isUdpMode());
        prefs.setCount(3);
        assertEquals(3, prefs.getCount());
        // every hidden key is the same key: the last value written is what each getter reads
        prefs.setServerHost("sg.test");
        assertEquals("sg.test", prefs.getServerHost());
        assertEquals("sg.test", prefs.getUserName());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void storeKeepsKeysAndValuesEncoded() {
        PrefsStore store = new PrefsStore(context);
        store.edit().putString("host", "sg.test").putInt("port", 443).putBoolean("on", true).commit();
        // Reads the raw SharedPreferences behind the store. Both the key and the value are stored
        // through PrefsStore.encode, and the getters below decode them again.
        assertEquals(PrefsStore.encode("sg.test"), store.preferences.getString(PrefsStore.encode("host"), null));
        assertEquals("sg.test", store.getString("host", ""));
        assertEquals(443, store.getInt("port", 0));
        assertTrue(store.getBoolean("on", false));
        // A key that was never written gives back the default passed in.
        assertEquals(7, store.getInt("missing", 7));
    }

    @Test
    public void sizesAndDecimalsAreFormatted() {
        assertEquals("512 B", SizeFormatter.format(512));
        // 1536 bytes is 1.5 times 1024, so it shows as 1.5 KB with one decimal. 512 stays in plain
        // bytes with no decimal.
        assertEquals("1.5 KB", SizeFormatter.format(1536));
        assertEquals("5.0 MB", SizeFormatter.format(5L << 20));
        // 2048 GB is not promoted to a larger unit and gets a thousands separator, so GB is the
        // largest unit used.
        assertEquals("2,048.0 GB", SizeFormatter.format(2048L << 30));
        assertEquals("1.0 KB/s", TrafficMonitor.getInstance().trafficCounter.formatSize(1024, true));
        // With zero decimals, 1234567.9 rounds up to 1,234,568 with grouping. With two decimals,
        // 0.5 is padded to 0.50.
        assertEquals("1,234,568", new DecimalFormatter(0).format(1234567.9f));
        assertEquals("0.50", new DecimalFormatter(2).format(0.5f));
    }

    @Test
    public void lineReaderStopsHandingOnLinesOnceStopped() throws Exception {
        PipedOutputStream out = new PipedOutputStream();
        List<String> lines = new CopyOnWriteArrayList<>();
        StoppableLineReader reader = new StoppableLineReader(new PipedInputStream(out), lines::add);
        reader.start();
        out.write("first\n".getBytes());
        out.flush();
        // Waits until the first line has been handed on, so the flag below is set only once the
        // reader is known to be running.
        while (lines.isEmpty()) {
            Thread.sleep(10);
        }
        // Once the flag is set, the reader ends after the next line without handing "second" on.
        // The thread is therefore dead within the five-second join.
        reader.stopped = true;
        out.write("second\n".getBytes());
        out.flush();
        reader.join(5000);
        assertFalse(reader.isAlive());
        assertEquals(List.of("first"), lines);
    }
}
