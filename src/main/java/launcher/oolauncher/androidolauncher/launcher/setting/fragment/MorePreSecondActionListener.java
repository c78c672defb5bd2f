package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * More screen: logs the click and opens the backup dialog (file name defaults to the date and time).
 */
final class MorePreSecondActionListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    MorePreSecondActionListener(MorePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        MorePreFragment.showBackupDialog(fragment.getActivity());
        return true;
    }
}
