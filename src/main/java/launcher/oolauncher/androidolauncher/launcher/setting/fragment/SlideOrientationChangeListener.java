/*
 * Applies a new slide orientation chosen in DrawerHostSortingFragment through LauncherSetting and
 * refreshes the preference summary with the matching label.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.util.OrientationText;

final class SlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerHostSortingFragment sortingFragment;

    SlideOrientationChangeListener(final DrawerHostSortingFragment _drawerHostSortingFragment) {
        this.sortingFragment = _drawerHostSortingFragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        LauncherSetting.applySetting(preference, newValue);
        // The summary label comes from OrientationText for the new value; returning true then lets
        // the preference store that value.
        preference.setSummary(OrientationText.getOrientationLabel(this.sortingFragment.getActivity(), (String) newValue));
        return true;
    }
}
