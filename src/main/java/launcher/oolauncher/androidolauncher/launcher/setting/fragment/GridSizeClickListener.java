/*
 * Apply-button handler for the folder grid dialog. It saves the rows and columns chosen in two
 * number pickers, shows them as the grid preference summary and closes the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class GridSizeClickListener implements View.OnClickListener {

    final FolderPreFragment fragment;
    /**
     * The value of this picker is saved as the folder row count; columnsPicker supplies the column
     * count.
     */
    final NumberPicker rowsPicker;
    final NumberPicker columnsPicker;
    final Activity activity;
    final DialogBuilder dialog;

    GridSizeClickListener(FolderPreFragment folderPreFragment, NumberPicker hotseatNumberPicker, NumberPicker hotseatNumberPicker2, Activity activity2, DialogBuilder dialog) {
        fragment = folderPreFragment;
        rowsPicker = hotseatNumberPicker;
        columnsPicker = hotseatNumberPicker2;
        activity = activity2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        new StringBuilder("folderNumRows=").append(rowsPicker.getValue()).append("folderNumColumns=").append(columnsPicker.getValue());
        // Rows are written before columns, and each value is read from its picker at click time,
        // so both stored values match the summary set below.
        SettingsHelper.setFolderNumRows(activity, rowsPicker.getValue());
        SettingsHelper.setFolderNumColumns(activity, columnsPicker.getValue());
        // For example, rows 4 and columns 3 give "4 x 3".
        fragment.maxGridSize.setSummary(new StringBuilder().append(rowsPicker.getValue()).append(" x ").append(columnsPicker.getValue()).toString());
        // Dismissing comes last, so the dialog stays open if saving or updating the summary
        // throws.
        dialog.dismiss();
    }
}
