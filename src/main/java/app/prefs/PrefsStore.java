/*
 * Wraps the default shared preferences so that every key, and every value written through
 * PrefsEditor, is stored as Base64 of its UTF-8 bytes. Reads encode the key the same way, fetch
 * the stored text and decode it. Numbers and booleans are kept as their decimal or "true"/"false"
 * text and parsed back on read. A value is only readable here if it was written through
 * PrefsEditor, since getString decodes whatever it finds under the encoded key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** The app's preferences, with every key and value kept as encoded text. */
public class PrefsStore {
    /**
     * Entries written straight through this field skip the encoding, and getString cannot find
     * them under the same key because it looks up the encoded key.
     */
    public final SharedPreferences preferences;

    public PrefsStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * NO_WRAP leaves out line breaks, so each encoded key or value is one unbroken string; decode
     * uses the same flag to read it back.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public String getString(String key, String defValue) {
        String value = preferences.getString(encode(key), null);
        // A missing key yields defValue untouched, and a null defValue stays null, which is how
        // getInt and getBoolean tell a missing key from a present one.
        return value == null ? defValue : decode(value);
    }

    public int getInt(String key, int defValue) {
        String value = getString(key, null);
        // Stored text that is not a decimal int makes parseInt throw NumberFormatException; a
        // value saved by putLong beyond the int range does too.
        return value == null ? defValue : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        // parseBoolean gives true only for "true" in any case; any other stored text reads as
        // false, not as defValue.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public PrefsEditor edit() {
        return new PrefsEditor(preferences.edit());
    }

    /**
     * Every typed put becomes putString of the value's text under the encoded key, so all reads go
     * through getString and its decoding.
     */
    public static class PrefsEditor implements SharedPreferences.Editor {
        public final SharedPreferences.Editor delegate;

        public PrefsEditor(SharedPreferences.Editor delegate) {
            this.delegate = delegate;
        }

        @Override
        public PrefsEditor putString(String key, String value) {
            delegate.putString(encode(key), encode(value));
            return this;
        }

        @Override
        public PrefsEditor putStringSet(String key, Set<String> values) {
            // Each member is encoded on its own and the set is stored under the encoded key;
            // distinct values stay distinct after encoding.
            Set<String> encoded = new HashSet<>();
            for (String value : values) {
                encoded.add(encode(value));
            }
            delegate.putStringSet(encode(key), encoded);
            return this;
        }

        @Override
        public PrefsEditor putInt(String key, int value) {
            // putInt(k, 42) stores encode("42") under encode(k); getInt(k, 0) later decodes "42"
            // and parses it back to 42.
            return putString(key, String.valueOf(value));
        }

        @Override
        public PrefsEditor putLong(String key, long value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public PrefsEditor putFloat(String key, float value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public PrefsEditor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        @Override
        public PrefsEditor remove(String key) {
            delegate.remove(encode(key));
            return this;
        }

        @Override
        public PrefsEditor clear() {
            // Once committed or applied, this clears the whole preference file, including entries
            // under plain, unencoded keys.
            delegate.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // commit writes at once and reports success, while apply below returns at once and
            // writes in the background.
            return delegate.commit();
        }

        @Override
        public void apply() {
            delegate.apply();
        }
    }
}
