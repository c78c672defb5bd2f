/*
 * Click handler for one settings entry. It calls perform, then openPreference with this activity,
 * and returns false so default handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerTwo implements Preference.OnPreferenceClickListener {

    final LauncherSetting setting;

    PreferenceTapListenerTwo(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.perform(preference);
        LauncherSetting.openPreference(this.setting, preference);
        return false;
    }
}
