/*
 * Click listener bound to one PreferenceScreen. Each click calls LauncherSetting.perform on the
 * tapped preference and then LauncherSetting.setupScreen on the stored screen, not on the clicked
 * preference.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class PrefScreenClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    final PreferenceScreen screen;

    PrefScreenClickListener(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.setting = launcherSetting;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.perform(preference);
        // The screen is fixed at construction, so a listener always sets up the same screen
        // whichever preference it is attached to.
        LauncherSetting.setupScreen(this.screen);
        return false;
    }
}
