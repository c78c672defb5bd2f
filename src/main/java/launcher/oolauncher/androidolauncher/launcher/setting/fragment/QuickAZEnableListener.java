/*
 * Logs an analytics event whenever the quick A-Z bar preference changes. It ignores the new value
 * and returns true, so the change is always kept.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class QuickAZEnableListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment fragment;

    QuickAZEnableListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        EventLogger.logEvent(this.fragment.getActivity(), "click_enable_a-z");
        return true;
    }
}
