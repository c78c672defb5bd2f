/*
 * Runnable that passes the DelayedTaskScheduler's pendingValue to AppUtils.handleValue with the
 * application context. It reads pendingValue when it runs, not when it is built, so later changes
 * before then are picked up.
 */
package launcher.oolauncher.androidolauncher.ad;

import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class ShuffleReportRunnable implements Runnable {
    final DelayedTaskScheduler scheduler;

    ShuffleReportRunnable(DelayedTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public final void run() {
        String str = DelayedTaskScheduler.TAG;
        AppUtils.handleValue(LauncherApplication.getAppContext(), this.scheduler.pendingValue);
    }
}
