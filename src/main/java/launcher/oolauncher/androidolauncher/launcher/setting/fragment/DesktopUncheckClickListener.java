/*
 * When a click leaves the infinite-scroll box checked, unchecks and commits the swipe-left box so
 * this click does not leave both on; the click is first passed to
 * SettingsActivity.notifyPreferenceClick.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopUncheckClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    DesktopUncheckClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.notifyPreferenceClick(preference);
        if (fragment.swipeLeftPref != null && fragment.infiniteScrollPref.isChecked()) {
            fragment.swipeLeftPref.setChecked(false);
            fragment.swipeLeftPref.shouldCommit();
        }
        // Always false, so the click is never consumed.
        return false;
    }
}
