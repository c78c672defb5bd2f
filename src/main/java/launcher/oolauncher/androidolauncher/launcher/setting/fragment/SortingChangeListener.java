/*
 * Handles a new app sorting mode from DrawerHostSortingFragment and keeps the fragment's
 * sortingMode field and the quick A-Z bar's availability in step with it.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

final class SortingChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerHostSortingFragment sortingFragment;

    SortingChangeListener(final DrawerHostSortingFragment _drawerHostSortingFragment) {
        this.sortingFragment = _drawerHostSortingFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        LauncherSetting.applySetting(preference, newValue);
        // The value must be a numeric string, because parseInt throws NumberFormatException
        // otherwise.
        final int sortingMode = Integer.parseInt((String) newValue);
        if (sortingMode == 3) {
            // The custom order is arranged in a separate screen; it is only applied once that screen returns OK.
            this.sortingFragment.startActivityForResult(new Intent(this.sortingFragment.mContext, DraggableGridViewPagerTestActivity.class), 301);
            // Unless mode 3 is already active, the change is refused here;
            // DrawerHostSortingFragment.onActivityResult selects mode 3 when request 301 returns
            // RESULT_OK.
            if (this.sortingFragment.sortingMode != 3) {
                return false;
            }
        }
        this.sortingFragment.sortingMode = sortingMode;
        // The quick A-Z bar stays available only for mode 0; mode 1, for example, disables it.
        this.sortingFragment.quickAZPreference.setEnabled(this.sortingFragment.sortingMode == 0);
        return true;
    }
}
