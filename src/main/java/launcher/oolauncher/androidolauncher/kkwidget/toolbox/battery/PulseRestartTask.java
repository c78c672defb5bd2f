/*
 * Runnable that holds one BatterySaverActivity and, each time it runs, calls its startPulse; it
 * keeps no other state.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

/** Starts the battery saver's pulse again. */
final class PulseRestartTask implements Runnable {

    final BatterySaverActivity activity;

    PulseRestartTask(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPulse();
    }
}
