/*
 * Opens the fragment's portrait grid size dialog when its preference is clicked, then returns
 * false so the preference's default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class DrawerOpenPrefListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerOpenPrefListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        DrawerPreFragment.showPortraitGridSizeDialog(this.fragment, this.fragment.getActivity());
        return false;
    }
}
