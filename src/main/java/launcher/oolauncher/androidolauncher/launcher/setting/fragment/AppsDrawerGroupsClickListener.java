/*
 * Opens the drawer groups screen when its preference is clicked, using the fragment's host
 * activity as the starting context.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.AppsDrawerGroupsActivity;

final class AppsDrawerGroupsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    AppsDrawerGroupsClickListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        AppsDrawerGroupsActivity.start(this.fragment.getActivity());
        // Returning false keeps the preference's default click handling.
        return false;
    }
}
