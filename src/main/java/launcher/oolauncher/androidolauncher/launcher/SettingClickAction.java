/*
 * Preference click handler that reports the click, then calls LauncherSetting.openSetting with the
 * activity in both context roles and its current settingTarget.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class SettingClickAction implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingClickAction(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        // settingTarget is read at click time, so whatever value was last set on the activity is
        // the one used.
        LauncherSetting.openSetting(launcherSetting, launcherSetting, launcherSetting.settingTarget);
        return false;
    }
}
