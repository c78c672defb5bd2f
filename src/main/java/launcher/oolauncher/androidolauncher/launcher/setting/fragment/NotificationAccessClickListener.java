/*
 * When a click leaves the transparent status bar box unchecked, asks
 * NotificationAccessibilityService to stop listening for the fragment's activity, after passing
 * the click to SettingsActivity.notifyPreferenceClick.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class NotificationAccessClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    NotificationAccessClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.notifyPreferenceClick(preference);
        if (!fragment.transparentStatusBarPref.isChecked())
            try {
                NotificationAccessibilityService.stopListening(fragment.getActivity());
            } catch (Exception exception) {
            }

        return false;
    }
}
