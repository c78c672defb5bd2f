package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * Logs a click on the handle settings entry; the default handling then opens its nested screen.
 */
final class SidebarPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefFragment fragment;
    final PreferenceScreen screen;

    SidebarPreferenceClickListener(SidebarEverywherePrefFragment fragment, PreferenceScreen screen) {
        this.fragment = fragment;
        this.screen = screen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        return false;
    }
}
