/*
 * Logs the newly chosen drawer sorting value as an analytics event parameter and accepts the
 * change.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class DrawerSortingChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    DrawerSortingChangeListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        // The value is cast to String for the event parameter, so this listener expects a
        // string-valued preference.
        EventLogger.logEvent(this.fragment.getActivity(), "click_drawer_setting_sorting_para", (String) o);
        // Returning true lets the preference store the new value.
        return true;
    }
}
