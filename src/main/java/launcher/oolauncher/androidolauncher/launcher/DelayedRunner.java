package launcher.oolauncher.androidolauncher.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread: schedule runs the listener's action after a delay unless
 * it is cancelled or rescheduled first.
 */
public class DelayedRunner implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActionCallback listener;
    private boolean pending;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /** Runs the listener in delay ms, replacing an earlier schedule. */
    public void schedule(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    public void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.onAction();
        }
    }
}
