package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * The edit button of the hidden apps screen: opens the app chooser with the current apps checked,
 * the hidden apps by package (request 33) or the private folder by component (request 69).
 * HideAppsShowActivity.onActivityResult stores the new choice.
 */
final class EditClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    EditClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String title = this.activity.getString(R.string.menu_hide_app);
        if (this.activity.requestCode == 1002) {
            ChoseAppsActivity.start(this.activity,
                    AppUtils.parseComponentNames(SettingsHelper.getPrivateFolderApps(this.activity)),
                    this.activity.getString(R.string.editmode_private_folder_title), 69);
        } else {
            ChoseAppsActivity.start(this.activity, SettingsHelper.getHiddenApps(this.activity), title);
        }
    }
}
