/*
 * Opens the app picker for choosing which apps are hidden from the drawer.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class HiddenAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    HiddenAppsClickListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        // Passes the current hidden app list from SettingsHelper so the picker starts with those
        // apps selected, along with a title string; returning false keeps default click handling.
        ChoseAppsActivity.start(this.fragment.getActivity(), SettingsHelper.getHiddenApps(this.fragment.getActivity()), this.fragment.getString(R.string.select_app_to_hide));
        return false;
    }
}
