/*
 * On click it waits CLICK_DELAY milliseconds before running one shared SettingsClickRunnable.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final Launcher launcher;
    private SettingsClickRunnable settingsClickRunnable;

    SettingsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        if (settingsClickRunnable == null) {
            settingsClickRunnable = new SettingsClickRunnable(this);
        }
        // The runnable is made once and reused, so removing it first cancels a pending run: quick
        // repeated clicks restart the wait and give a single run.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(settingsClickRunnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(settingsClickRunnable, Launcher.CLICK_DELAY);
    }
}
