/*
 * Loops on whatever thread runs it, posting updateChart to the activity's UI thread once a second.
 * It checks isAdded and initialized before each post, and ends when either turns false or when the
 * thread is interrupted during its sleep.
 */
package tasks;

import master.ds.app.fragment.GraphFragment;

/** Redraws the traffic graph once a second while its fragment is attached and set up. */
public class ChartUpdateTask implements Runnable {
    public final GraphFragment fragment;

    public ChartUpdateTask(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.isAdded() && fragment.initialized) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.updateChart();
                }
            });
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
