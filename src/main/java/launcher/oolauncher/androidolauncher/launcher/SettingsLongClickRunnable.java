/*
 * Opens settings through LauncherGestures when the long press posted by SettingsLongClickListener
 * fires; unlike SettingsClickRunnable, it does not check launcher.state.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;

import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

final class SettingsLongClickRunnable implements Runnable {
    final SettingsLongClickListener longClickListener;

    SettingsLongClickRunnable(SettingsLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public final void run() {
        LauncherGestures.openSettings((Context) longClickListener.launcher);
    }
}
