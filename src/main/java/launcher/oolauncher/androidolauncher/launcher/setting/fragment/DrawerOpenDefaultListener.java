/*
 * Opens the fragment's icon background transparency dialog when its preference is clicked, then
 * returns false so the preference's default click handling still runs.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class DrawerOpenDefaultListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerOpenDefaultListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        DrawerPreFragment.showIconBgTransparentDialog(this.fragment, this.fragment.getActivity());
        return false;
    }
}
