/*
 * Passes the click to SettingsActivity.notifyPreferenceClick, then opens the dock icon size dialog
 * for this fragment over its activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class DockResetClickListener implements Preference.OnPreferenceClickListener {
    final DockPreFragment fragment;

    DockResetClickListener(DockPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.notifyPreferenceClick(preference);
        DockPreFragment.showIconSizeDialog(fragment, fragment.getActivity());
        // False leaves the click unconsumed for the framework.
        return false;
    }
}
