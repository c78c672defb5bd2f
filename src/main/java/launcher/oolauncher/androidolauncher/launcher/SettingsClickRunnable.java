/*
 * Runs the delayed settings click posted by SettingsClickListener and picks its action from
 * launcher.state: some states open settings and log an edit-mode event, and all others close.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;

import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class SettingsClickRunnable implements Runnable {
    final SettingsClickListener clickListener;

    SettingsClickRunnable(SettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        // States 2, 3 and 4 open the system settings instead
        if (clickListener.launcher.state == 2 || clickListener.launcher.state == 4 || clickListener.launcher.state == 3) {
            LauncherGestures.openSettings((Context) clickListener.launcher);
            EventLogger.logEvent(clickListener.launcher.getApplicationContext(), "editMode", "SYS_setting");
            return;
        }
        // In every other state the transient state is reset before the delayed close runs.
        Launcher.resetTransientState();
        clickListener.launcher.performDelayedClose();
    }
}
