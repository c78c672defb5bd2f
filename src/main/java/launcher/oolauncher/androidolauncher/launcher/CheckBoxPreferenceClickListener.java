/*
 * Lets two option preferences of the settings activity act as exclusive choices. When the first
 * option is checked, clicking it clears the second and passes the decision to
 * LauncherSetting.confirmOption.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;

final class CheckBoxPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    CheckBoxPreferenceClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onSettingClicked(preference);
        // If the first option is not checked, nothing is changed and false is returned.
        if (launcherSetting.firstOptionPreference.isChecked()) {
            // The second option may be absent, so it is only cleared when it is set.
            if (launcherSetting.secondOptionPreference != null) {
                launcherSetting.secondOptionPreference.setChecked(false);
                launcherSetting.secondOptionPreference.shouldCommit();
            }
            // The result of confirmOption becomes the result of the click.
            return LauncherSetting.confirmOption(launcherSetting, (CheckBoxPreference) launcherSetting.firstOptionPreference);
        }
        return false;
    }
}
