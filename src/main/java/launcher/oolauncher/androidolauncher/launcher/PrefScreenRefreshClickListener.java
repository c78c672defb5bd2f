/*
 * Same flow as PrefScreenClickListener. On each click it runs perform on the tapped preference,
 * then setupScreen on the PreferenceScreen fixed at construction, and returns false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class PrefScreenRefreshClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    final PreferenceScreen screen;

    PrefScreenRefreshClickListener(final LauncherSetting setting, final PreferenceScreen screen) {
        this.setting = setting;
        this.screen = screen;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // The stored screen is set up again on every click, not only on the first one.
        LauncherSetting.setupScreen(this.screen);
        return false;
    }
}
