/*
 * Routes a tap on a settings entry through perform and then LauncherSetting.openPreference.
 * Returning false lets the preference's default click behaviour continue.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerOne implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerOne(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference onPreferenceClick) {
        LauncherSetting.perform(onPreferenceClick);
        LauncherSetting.openPreference(this.setting, onPreferenceClick);
        return false;
    }
}
