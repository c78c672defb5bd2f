/*
 * On click, prepares the preference through SettingsActivity, then opens FolderPreFragment's
 * folder grid size dialog. Returning false lets default click handling still run.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class FolderHelpClickListener implements Preference.OnPreferenceClickListener {
    final FolderPreFragment fragment;

    FolderHelpClickListener(final FolderPreFragment _folderPreFragment) {
        this.fragment = _folderPreFragment;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        SettingsActivity.prepare(preference);
        FolderPreFragment.showGridSizeDialog(this.fragment, this.fragment.getActivity());
        return false;
    }
}
