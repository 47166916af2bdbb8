/*
 * Keeps a static service callback reference, which stays null until something assigns it.
 */
package app.prefs;

/** The callback of the running engine-mode service. */
public class ServiceHolder {
    public static ServiceCallback callback;

    public interface ServiceCallback {
    }
}
