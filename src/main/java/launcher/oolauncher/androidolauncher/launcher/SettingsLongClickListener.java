/*
 * On a long press it posts one reused SettingsLongClickRunnable after CLICK_DELAY; because pending
 * runs are removed first, repeated long presses give a single run.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class SettingsLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;
    private SettingsLongClickRunnable settingsLongClickRunnable;

    SettingsLongClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (settingsLongClickRunnable == null) {
            settingsLongClickRunnable = new SettingsLongClickRunnable(this);
        }
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(settingsLongClickRunnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(settingsLongClickRunnable, Launcher.CLICK_DELAY);
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        return true;
    }
}
