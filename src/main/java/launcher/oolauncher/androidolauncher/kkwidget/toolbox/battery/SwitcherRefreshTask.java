/*
 * SwitcherActivity.onItemClick posts this 1500 ms after a tap, so rows catch slow Wi-Fi or
 * Bluetooth changes; onDestroy removes it.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

/** Reads the power switches' states again. */
final class SwitcherRefreshTask implements Runnable {

    final SwitcherActivity activity;

    SwitcherRefreshTask(SwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshItems();
    }
}
