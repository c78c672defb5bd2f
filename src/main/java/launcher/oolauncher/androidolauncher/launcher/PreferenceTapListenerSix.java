/*
 * Settings click handler that runs perform, then openPreference for the clicked preference, and
 * returns false, leaving default click handling enabled.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerSix implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerSix(final LauncherSetting launcherSetting) {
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
