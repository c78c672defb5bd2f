/*
 * Preference click handler for the second of two exclusive options. When the second is checked, it
 * clears the first and calls shouldCommit on it, always returning false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class UncheckOtherPreferenceListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    UncheckOtherPreferenceListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        // Only firstOptionPreference is null-checked. secondOptionPreference is read directly, so
        // it must be set before any click arrives.
        if (launcherSetting.firstOptionPreference != null && launcherSetting.secondOptionPreference.isChecked()) {
            launcherSetting.firstOptionPreference.setChecked(false);
            launcherSetting.firstOptionPreference.shouldCommit();
        }
        return false;
    }
}
