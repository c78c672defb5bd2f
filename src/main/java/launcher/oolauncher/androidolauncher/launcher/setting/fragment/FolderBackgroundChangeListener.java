/*
 * Handles a change of the folder background list preference, whose values arrive as numeric
 * strings. Only value 5 does extra work: it stores the choice and opens an image chooser. The
 * chooser's result comes back to FolderPreFragment under request code 1.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

final class FolderBackgroundChangeListener implements Preference.OnPreferenceChangeListener {

    final FolderPreFragment fragment;

    FolderBackgroundChangeListener(FolderPreFragment folderPreFragment) {
        fragment = folderPreFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsActivity.logPreferenceChange(preference, obj);
        // Integer.parseInt throws NumberFormatException for a non-numeric entry value, so the list
        // values must stay plain integers.
        int folderBackground = Integer.parseInt((String) obj);
        FolderPreFragment.clearPreviewChanged(fragment);
        // 5 lets the user pick an image for the folder background
        if (folderBackground == 5) {
            SettingsHelper.setFolderBackground(fragment.mContext, "1");
            // This writes "1" and then "5", so the stored value ends as "5".
            SettingsHelper.setFolderBackground(fragment.mContext, "5");
            try {
                Intent intent = new Intent().setType("image/*");
                // Below API 19 the intent uses GET_CONTENT; from API 19 on it uses ACTION_PICK.
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction("android.intent.action.GET_CONTENT");
                } else {
                    intent.setAction(Intent.ACTION_PICK);
                }
                fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.folder_custom_select_title)), 1);
            } catch (Exception e) {}
        }
        // Any exception from building or launching the chooser is dropped, and the change is still
        // accepted by returning true.
        return true;
    }
}
