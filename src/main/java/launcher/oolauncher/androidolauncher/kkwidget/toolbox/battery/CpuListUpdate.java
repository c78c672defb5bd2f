package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import java.util.List;

/** Hands the CPU monitor's loaded rows to the activity on the main thread. */
final class CpuListUpdate implements Runnable {

    final CPUMonitorActivity activity;
    final List<CpuAppInfo> rows;

    CpuListUpdate(CPUMonitorActivity activity, List<CpuAppInfo> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public void run() {
        activity.setApps(rows);
    }
}
