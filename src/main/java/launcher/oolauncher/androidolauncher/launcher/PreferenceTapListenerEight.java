/*
 * Generic tap handler for a settings entry. It calls perform on the preference, then lets
 * LauncherSetting.openPreference decide what to open for it, and returns false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerEight implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerEight(final LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting.openPreference(this.setting, preference);
        return false;
    }
}
