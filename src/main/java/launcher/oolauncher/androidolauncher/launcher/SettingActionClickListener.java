/*
 * Preference click handler that reports the click to LauncherSetting.onSettingClicked and then
 * calls LauncherSetting.rateApp with the settings activity.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class SettingActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingActionClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        LauncherSetting.rateApp(launcherSetting);
        // Returns false, so the click is not marked as consumed.
        return false;
    }
}
