/*
 * Preference click handler that reports the click, then calls LauncherSetting.showSettingDialog
 * with the settings activity in both argument slots.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class SettingDialogClickAction implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    SettingDialogClickAction(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        LauncherSetting.showSettingDialog(launcherSetting, launcherSetting);
        // Returns false, so the click is not reported as handled.
        return false;
    }
}
