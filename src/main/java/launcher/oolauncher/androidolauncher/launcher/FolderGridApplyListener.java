/*
 * Applies the folder grid chosen in a dialog with two number pickers. On the button click it
 * copies rows and columns into the in-memory prefs of the settings activity and persists them
 * through SettingsHelper. It then shows them as a "rows x columns" summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class FolderGridApplyListener implements View.OnClickListener {
    final LauncherSetting settingsActivity;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    FolderGridApplyListener(LauncherSetting settingsActivity, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity, DialogBuilder dialog) {
        this.settingsActivity = settingsActivity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        new StringBuilder("folderNumRows=").append(this.rowsPicker.getValue()).append("folderNumColumns=").append(this.columnsPicker.getValue());
        // The summary below is built from these prefs fields rather than from the pickers, so they
        // must be set first.
        this.settingsActivity.prefs.folderRows = this.rowsPicker.getValue();
        this.settingsActivity.prefs.folderColumns = this.columnsPicker.getValue();
        SettingsHelper.setFolderRows(this.activity, this.rowsPicker.getValue());
        SettingsHelper.setFolderColumns(this.activity, this.columnsPicker.getValue());
        // For example, 3 rows and 4 columns show "3 x 4".
        this.settingsActivity.folderSummary.setSummary(this.settingsActivity.prefs.folderRows + " x " + this.settingsActivity.prefs.folderColumns);
        this.dialog.dismiss();
    }
}
