/*
 * Applies the desktop grid size chosen in a dialog with two number pickers. On click it copies
 * rows and columns into the activity's in-memory prefs and saves them through SettingsHelper. It
 * then writes a "rows x columns" summary and dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class GridSizeApplyListener implements View.OnClickListener {
    final LauncherSetting settingsActivity;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    GridSizeApplyListener(LauncherSetting settingsActivity, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity activity, DialogBuilder dialog) {
        this.settingsActivity = settingsActivity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        new StringBuilder("numRows=").append(this.rowsPicker.getValue()).append("numColumns=").append(this.columnsPicker.getValue());
        // These fields are set first because the summary below reads them back.
        this.settingsActivity.prefs.gridRows = this.rowsPicker.getValue();
        this.settingsActivity.prefs.gridColumns = this.columnsPicker.getValue();
        SettingsHelper.setGridRows(this.activity, this.rowsPicker.getValue());
        SettingsHelper.setGridColumns(this.activity, this.columnsPicker.getValue());
        // The values are cast to int so the summary reads, for example, "5 x 4" with no decimal
        // part.
        this.settingsActivity.gridSummary.setSummary(((int) this.settingsActivity.prefs.gridRows) + " x " + ((int) this.settingsActivity.prefs.gridColumns));
        this.dialog.dismiss();
    }
}
