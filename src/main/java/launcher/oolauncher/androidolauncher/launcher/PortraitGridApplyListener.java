/*
 * Applies the portrait drawer grid chosen with two number pickers in a dialog. On click it copies
 * rows and columns into the activity's profile, saves both through SettingsHelper, shows them on
 * the portrait grid preference, then dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class PortraitGridApplyListener implements View.OnClickListener {
    final DialogBuilder dialog;
    final DrawerPrefActivity activity;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity hostActivity;

    PortraitGridApplyListener(DrawerPrefActivity drawerPrefActivity, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity hostActivity, DialogBuilder dialogBuilder) {
        this.activity = drawerPrefActivity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.hostActivity = hostActivity;
        this.dialog = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // The built text is not used.
        new StringBuilder("numRows=").append(this.rowsPicker.getValue()).append("numColumns=").append(this.columnsPicker.getValue());
        // The in-memory profile is updated as well as the saved settings, so the activity sees the
        // new grid without reading settings back.
        this.activity.profile.numRows = this.rowsPicker.getValue();
        this.activity.profile.numColumns = this.columnsPicker.getValue();
        SettingsHelper.setDrawerRows(this.hostActivity, this.rowsPicker.getValue());
        SettingsHelper.setDrawerColumns(this.hostActivity, this.columnsPicker.getValue());
        // Summary format is rows first: 6 rows and 5 columns show "6 x 5".
        this.activity.portraitGridPref.setSummary(this.rowsPicker.getValue() + " x " + this.columnsPicker.getValue());
        this.dialog.dismiss();
    }
}
