package launcher.oolauncher.androidolauncher.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports a user action (such as "drawermenu") a little after it happened: schedule keeps the
 * latest value, and ShuffleReportRunnable hands it to AppUtils.handleValue (the event log) once
 * the actions stop coming for DELAY_MS. Several actions in a row give one report.
 */
public final class DelayedTaskScheduler {
    public static final String TAG = "DelayedTaskScheduler";
    private static final long DELAY_MS = 1000L;
    private static DelayedTaskScheduler instance;

    /** The value the next report carries. */
    Object pendingValue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new ShuffleReportRunnable(this);

    public static synchronized DelayedTaskScheduler getInstance() {
        if (instance == null) {
            instance = new DelayedTaskScheduler();
        }
        return instance;
    }

    /** Reports value after DELAY_MS, replacing a report still waiting. */
    public void schedule(String value) {
        pendingValue = value;
        handler.removeCallbacks(report);
        handler.postDelayed(report, DELAY_MS);
    }
}
