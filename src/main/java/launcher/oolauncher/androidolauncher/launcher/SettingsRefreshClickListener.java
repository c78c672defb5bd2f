/*
 * Refreshes the settings activity from a tap. It calls perform on the preference, then
 * LauncherSetting.refresh on the activity it holds, and returns false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class SettingsRefreshClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingsRefreshClickListener(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // The refresh runs on the stored activity, not on one derived from the clicked preference.
        LauncherSetting.refresh(this.setting);
        return false;
    }
}
