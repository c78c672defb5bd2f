/*
 * Opens the Kid Zone settings screen for the listener's activity; SettingsUnlockListener posts it
 * one second after a correct unlock.
 */
package launcher.oolauncher.androidolauncher.kidzone;

final class DelayedSettingsRunnable implements Runnable {
    final SettingsUnlockListener listener;

    DelayedSettingsRunnable(SettingsUnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        KidzoneSettingActivity.start(this.listener.activity);
    }
}
