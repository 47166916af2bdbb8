package proxy;

public class DelayedStopRunnable implements Runnable {
    public final NativeProxyThread owner;

    public DelayedStopRunnable(NativeProxyThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.interrupt();
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ignored) {
        }
    }
}
