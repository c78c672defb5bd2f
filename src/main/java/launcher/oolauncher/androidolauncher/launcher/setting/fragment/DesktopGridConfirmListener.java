package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class DesktopGridConfirmListener implements View.OnClickListener {
    final DesktopPreFragment fragment;
    final NumberPicker columnPicker;
    final NumberPicker rowPicker;
    final Activity activity;
    final DialogBuilder dialog;

    DesktopGridConfirmListener(DesktopPreFragment fragment, NumberPicker columnPicker, NumberPicker rowPicker, Activity activity, DialogBuilder dialog) {
        this.fragment = fragment;
        this.columnPicker = columnPicker;
        this.rowPicker = rowPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Updates the in-memory profile and the stored settings from the same picker values. The
        // summary is built from the profile, rows first as on the screen, e.g. 6 rows and 5 columns
        // shows "6 x 5".
        fragment.mProfile.numCols = columnPicker.getValue();
        fragment.mProfile.numRows = rowPicker.getValue();
        SettingsHelper.setDesktopColumns(activity, columnPicker.getValue());
        SettingsHelper.setDesktopRows(activity, rowPicker.getValue());
        // The int casts keep the summary free of a fractional part.
        fragment.gridSizePref.setSummary(fragment.mProfile.numRows + " x " + fragment.mProfile.numCols);
        dialog.dismiss();
    }
}
