/*
 * On a settings tap it calls perform, then hands the activity and preference to
 * LauncherSetting.openPreference, and returns false so default handling still applies.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerSeven implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerSeven(final LauncherSetting launcherSetting) {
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
