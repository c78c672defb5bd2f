/*
 * Handles a tap in the list of backups. It remembers the tapped position, then asks for
 * confirmation in a new yes/no dialog whose yes button is a RestoreConfirmClickListener that reads
 * that position back.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.MorePreFragment;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

public final class RestoreItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * An index into setting.backupFiles, overwritten on each tap.
     */
    int selectedPosition;
    final MorePreFragment setting;
    /** The list of backups this listener serves; it closes once a backup is restored. */
    final DialogBuilder listDialog;

    public RestoreItemClickListener(MorePreFragment setting, DialogBuilder listDialog) {
        this.setting = setting;
        this.listDialog = listDialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position is kept on the listener rather than passed along, so the confirm button
        // uses the position last tapped.
        this.selectedPosition = position;
        DialogBuilder dialog = new DialogBuilder(this.setting.getActivity());
        dialog.setPromptResId(R.string.pref_more_restore_title).setMessageColor(R.string.pref_more_restore_item_context).addButton(R.string.yes, new RestoreConfirmClickListener(this, dialog)).addNegativeButton(R.string.no, null).show();
    }
}
