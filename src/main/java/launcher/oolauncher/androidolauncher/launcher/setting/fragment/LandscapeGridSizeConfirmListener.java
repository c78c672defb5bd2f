/*
 * Confirm handler of the drawer's landscape grid size dialog. It follows the same steps as
 * GridSizeConfirmListener but uses the device profile's landscape fields, SettingsHelper's
 * landscape setters and the landscapeGridSize preference. The values come straight from the two
 * pickers, so the pickers' ranges bound what can be saved.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class LandscapeGridSizeConfirmListener implements View.OnClickListener {
    final DrawerPreFragment fragment;
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    LandscapeGridSizeConfirmListener(final DrawerPreFragment _drawerPreFragment, final NumberPicker _rowsPicker, final NumberPicker _columnsPicker, final Activity _activity, final DialogBuilder _dialog) {
        this.fragment = _drawerPreFragment;
        this.rowsPicker = _rowsPicker;
        this.columnsPicker = _columnsPicker;
        this.activity = _activity;
        this.dialog = _dialog;
    }

    public final void onClick(final View view) {
        String tag = DrawerPreFragment.TAG;
        new StringBuilder("numLandscapeRows=").append(this.rowsPicker.getValue()).append("numLandscapeColumns=").append(this.columnsPicker.getValue());
        // The profile fields and stored settings get the same picker values, so the in-memory
        // profile equals the saved landscape grid.
        this.fragment.mProfile.drawerLandscapeRows = this.rowsPicker.getValue();
        this.fragment.mProfile.drawerLandscapeColumns = this.columnsPicker.getValue();
        SettingsHelper.setLandscapeRows(this.activity, this.rowsPicker.getValue());
        SettingsHelper.setLandscapeColumns(this.activity, this.columnsPicker.getValue());
        // The summary reads rows then columns: 3 rows and 6 columns show "3 x 6".
        this.fragment.landscapeGridSize.setSummary(new StringBuilder().append(this.rowsPicker.getValue()).append(" x ").append(this.columnsPicker.getValue()).toString());
        this.dialog.dismiss();
    }
}
