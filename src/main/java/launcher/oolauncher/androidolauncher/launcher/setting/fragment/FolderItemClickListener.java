/*
 * Click handler that logs the click and opens the fragment's folder text size dialog for the
 * hosting activity.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class FolderItemClickListener implements Preference.OnPreferenceClickListener {

    final FolderPreFragment fragment;

    FolderItemClickListener(FolderPreFragment folderPreFragment) {
        fragment = folderPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        FolderPreFragment.showTextSizeDialog(fragment, fragment.getActivity());
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }
}
