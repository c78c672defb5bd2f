/*
 * Passes a settings tap to LauncherSetting. perform runs on the preference, then openPreference
 * opens whatever belongs to it, and false is returned.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerNine implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerNine(final LauncherSetting launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting.openPreference(this.setting, preference);
        return false;
    }
}
