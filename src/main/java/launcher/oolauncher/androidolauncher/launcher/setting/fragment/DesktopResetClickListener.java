/*
 * When a click leaves the hide-notification-bar box checked, shows a backup confirmation through
 * DesktopPreFragment.showBackupConfirm and then unchecks the box.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopResetClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    DesktopResetClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.notifyPreferenceClick(preference);
        if (fragment.hideNotificationBarPref.isChecked()) {
            DesktopPreFragment.showBackupConfirm(fragment.getActivity(), fragment.hideNotificationBarPref);
            // The box is unchecked right after showBackupConfirm returns, and the method still
            // reports the click as unconsumed.
            fragment.hideNotificationBarPref.setChecked(false);
        }
        return false;
    }
}
