/*
 * Stops a NativeProxyThread after a pause: run sleeps two seconds and then calls the owner's
 * interrupt, which releases its readers, its process and its config file.
 */
package proxy;

public class DelayedStopRunnable implements Runnable {
    public final NativeProxyThread owner;

    public DelayedStopRunnable(NativeProxyThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the sleep is cut short, the exception is ignored and the owner is stopped early
        // rather than not at all.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ignored) {
        }
        this.owner.interrupt();
    }
}
