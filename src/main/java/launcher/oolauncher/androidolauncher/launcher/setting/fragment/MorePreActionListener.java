package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * More screen: logs the click and opens the import-desktop dialog (launchers found on the device).
 */
final class MorePreActionListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    MorePreActionListener(MorePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        MorePreFragment.showImportLauncherDialog(fragment.getActivity());
        return true;
    }
}
