/*
 * Launches the update-check screen through CheckUpdateActivity.start, with the settings activity
 * as its starting context, when the preference is clicked.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.update.CheckUpdateActivity;

public final class CheckUpdateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    public CheckUpdateClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckUpdateActivity.start(launcherSetting);
        // Returning true marks the click as handled.
        return true;
    }
}
