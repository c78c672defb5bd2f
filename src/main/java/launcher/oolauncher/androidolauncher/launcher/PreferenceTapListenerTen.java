/*
 * Handles a settings tap. perform runs first, then LauncherSetting.openPreference picks the target
 * for the preference, and the click is not consumed.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerTen implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerTen(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting.openPreference(this.setting, preference);
        return false;
    }
}
