/*
 * Applies the landscape drawer grid chosen with two number pickers in a dialog. On click it copies
 * rows and columns into the activity's profile, saves both through SettingsHelper, shows them on
 * the landscape grid preference, then dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class LandscapeGridApplyListener implements View.OnClickListener {
    final DialogBuilder dialog;
    final DrawerPrefActivity activity;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity hostActivity;

    LandscapeGridApplyListener(DrawerPrefActivity drawerPrefActivity, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity hostActivity, DialogBuilder dialogBuilder) {
        this.activity = drawerPrefActivity;
        this.rowsPicker = rowsPicker;
        this.columnsPicker = columnsPicker;
        this.hostActivity = hostActivity;
        this.dialog = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // The built text is not used.
        new StringBuilder("numLandscapeRows=").append(this.rowsPicker.getValue()).append("numLandscapeColumns=")
                .append(this.columnsPicker.getValue());
        // The in-memory profile is updated as well as the saved settings, so the activity sees the
        // new grid without reading settings back.
        this.activity.profile.numLandscapeRows = this.rowsPicker.getValue();
        this.activity.profile.numLandscapeColumns = this.columnsPicker.getValue();
        SettingsHelper.setDrawerLandscapeRows(this.hostActivity, this.rowsPicker.getValue());
        SettingsHelper.setDrawerLandscapeColumns(this.hostActivity, this.columnsPicker.getValue());
        // Summary format is rows first: 5 rows and 4 columns show "5 x 4".
        this.activity.landscapeGridPref.setSummary(this.rowsPicker.getValue() + " x " + this.columnsPicker.getValue());
        this.dialog.dismiss();
    }
}
