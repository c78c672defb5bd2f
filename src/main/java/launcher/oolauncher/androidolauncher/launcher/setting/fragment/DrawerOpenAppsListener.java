/*
 * Opens the fragment's landscape grid size dialog when its preference is clicked, then returns
 * false so the preference's default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class DrawerOpenAppsListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerOpenAppsListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        DrawerPreFragment.showLandscapeGridSizeDialog(this.fragment, this.fragment.getActivity());
        return false;
    }
}
