/*
 * Click handler that logs the click and opens the folder icon scale dialog, starting from the
 * fragment's current iconScale value.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class FolderPreClickListener implements Preference.OnPreferenceClickListener {

    final FolderPreFragment fragment;

    FolderPreClickListener(FolderPreFragment folderPreFragment) {
        fragment = folderPreFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        FolderPreFragment.showIconScaleDialog(fragment, fragment.getActivity(), fragment.iconScale);
        // Returning false means the listener does not claim the click, so any intent attached to
        // the preference still fires.
        return false;
    }
}
