package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * More screen: logs the click and opens the restore dialog (backups, newest first).
 */
final class MorePreClickListener implements Preference.OnPreferenceClickListener {
    final MorePreFragment fragment;

    MorePreClickListener(MorePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        fragment.showRestoreDialog();
        return true;
    }
}
