/*
 * Confirm handler of the drawer's portrait grid size dialog. It reads the row and column pickers
 * and writes their values to the fragment's in-memory device profile and to SettingsHelper. It
 * then shows them in the grid size summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class GridSizeConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    GridSizeConfirmListener(final DrawerPreFragment _drawerPreFragment, final NumberPicker _rowsPicker, final NumberPicker _columnsPicker, final Activity _activity, final DialogBuilder _dialog) {
        this.fragment = _drawerPreFragment;
        this.rowsPicker = _rowsPicker;
        this.columnsPicker = _columnsPicker;
        this.activity = _activity;
        this.dialog = _dialog;
    }

    public final void onClick(final View view) {
        String tag = DrawerPreFragment.TAG;
        new StringBuilder("numRows=").append(this.rowsPicker.getValue()).append("numColumns=").append(this.columnsPicker.getValue());
        // The profile fields and SettingsHelper receive the same picker values, so the fragment's
        // profile matches the stored grid.
        this.fragment.mProfile.drawerRows = this.rowsPicker.getValue();
        this.fragment.mProfile.drawerColumns = this.columnsPicker.getValue();
        SettingsHelper.setDrawerRows(this.activity, this.rowsPicker.getValue());
        SettingsHelper.setDrawerColumns(this.activity, this.columnsPicker.getValue());
        // The summary reads rows, then " x ", then columns: 5 rows and 4 columns show "5 x 4".
        this.fragment.gridSize.setSummary(new StringBuilder().append(this.rowsPicker.getValue()).append(" x ").append(this.columnsPicker.getValue()).toString());
        this.dialog.dismiss();
    }
}
