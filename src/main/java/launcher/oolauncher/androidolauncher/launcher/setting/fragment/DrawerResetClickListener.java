package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

final class DrawerResetClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPreFragment fragment;

    DrawerResetClickListener(final DrawerPreFragment _drawerPreFragment) {
        this.fragment = _drawerPreFragment;
    }

    /**
     * Delegates the reset to resetPreference with the icon scale preference; returning false keeps
     * the default click handling.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        DrawerPreFragment.resetPreference(
                this.fragment,
                this.fragment.getActivity(),
                this.fragment.iconScale
        );
        return false;
    }
}
