/*
 * Sends a settings tap through perform, then LauncherSetting.openPreference on the same
 * preference. It returns false so the framework may still handle the click.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

final class PreferenceTapListenerThree implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceTapListenerThree(final LauncherSetting launcherSetting) {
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
