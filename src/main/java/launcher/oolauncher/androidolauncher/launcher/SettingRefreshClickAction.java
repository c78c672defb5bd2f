/*
 * Preference click handler that reports the click through LauncherSetting.onSettingClicked, then
 * calls LauncherSetting.refreshSettings on the settings activity, returning false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class SettingRefreshClickAction implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingRefreshClickAction(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        LauncherSetting.refreshSettings(launcherSetting);
        return false;
    }
}
