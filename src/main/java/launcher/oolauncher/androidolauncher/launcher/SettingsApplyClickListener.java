/*
 * Applies the current settings when its entry is tapped. It calls perform on the preference and
 * then setting.apply(), and returns false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class SettingsApplyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingsApplyClickListener(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // apply() runs on the same LauncherSetting the listener was built with, right after
        // perform.
        this.setting.apply();
        return false;
    }
}
