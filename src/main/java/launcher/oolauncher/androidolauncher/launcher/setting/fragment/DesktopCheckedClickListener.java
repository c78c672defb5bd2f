/*
 * Keeps the swipe-left and infinite-scroll checkboxes from both being on: when a click leaves
 * swipe-left checked, infinite scroll is unchecked, and a Google Search availability check decides
 * the click's result.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DesktopCheckedClickListener implements Preference.OnPreferenceClickListener {
    final DesktopPreFragment fragment;

    DesktopCheckedClickListener(DesktopPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean flag = false;
        SettingsActivity.notifyPreferenceClick(preference);
        if (fragment.swipeLeftPref.isChecked()) {
            // Infinite scroll is cleared only if the fragment found that preference.
            if (fragment.infiniteScrollPref != null) {
                fragment.infiniteScrollPref.setChecked(false);
                fragment.infiniteScrollPref.shouldCommit();
            }
            // True marks the click consumed; an unchecked swipe-left box always returns false.
            flag = DesktopPreFragment.checkGoogleSearchAvailable(fragment.getActivity(), fragment.swipeLeftPref);
        }
        return flag;
    }
}
