/*
 * Opens the app picker for choosing drawer folder apps when its preference is clicked.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;

final class DrawerFolderAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerFolderAppsClickListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        // Starts the picker with an empty selection rather than a stored list, passes the picker
        // title from resources and hands over 34 as the last argument; returning false keeps
        // default click handling.
        ChoseAppsActivity.start(this.fragment.getActivity(), new ArrayList<>(), this.fragment.getString(R.string.select_drawer_folder_apps_title), 34);
        return false;
    }
}
