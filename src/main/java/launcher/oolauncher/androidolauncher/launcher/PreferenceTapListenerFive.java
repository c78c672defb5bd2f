/*
 * Tap handler that runs perform and then LauncherSetting.openPreference for the tapped preference.
 * Returning false leaves default click handling in place.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerFive implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerFive(final LauncherSetting launcherSetting) {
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
