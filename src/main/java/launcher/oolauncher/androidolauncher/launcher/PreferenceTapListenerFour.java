/*
 * Settings tap handler. perform is called first, then openPreference with this activity and the
 * tapped preference, and the click is reported as not handled.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerFour implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerFour(final LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting.openPreference(this.setting, preference);
        return false;
    }
}
