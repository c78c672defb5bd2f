/*
 * Logs an analytics event each time the app suggestion preference changes, whatever the new value
 * is.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class AppSuggestionListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    AppSuggestionListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        EventLogger.logEvent(this.fragment.getActivity(), "click_enable_app_suggestion");
        // Returning true lets the preference keep the new value, so the logging never vetoes a
        // change.
        return true;
    }
}
