package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class DrawerResetClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerResetClickListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    /**
     * Opens the icon scale dialog with the icon scale preference; returning false keeps
     * the default click handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        DrawerPreFragment.showIconScaleDialog(
                this.fragment,
                this.fragment.getActivity(),
                this.fragment.iconScale
        );
        return false;
    }
}
