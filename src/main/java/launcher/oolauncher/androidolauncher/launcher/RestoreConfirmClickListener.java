/*
 * Confirms a restore. On the yes click it restores the backup file at the parent's selected
 * position through BackupManager and schedules the process kill one second later. It also closes
 * the backup list. Any exception instead shows a short error toast, and the confirm dialog closes
 * in every case.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.BackupManager;

final class RestoreConfirmClickListener implements View.OnClickListener {
    final RestoreItemClickListener parent;
    final DialogBuilder dialog;

    RestoreConfirmClickListener(RestoreItemClickListener parent, DialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The stored position indexes the fragment's backupFiles array, so that array must
            // still match the list the user tapped.
            BackupManager.restoreFrom(this.parent.setting.getActivity(), this.parent.setting.backupFiles[this.parent.selectedPosition].getPath());
            // restart the launcher process so the restored data is loaded
            new Handler().postDelayed(new ProcessKillRunnable(this), 1000L);
            // the list of backups closes with the restore
            this.parent.listDialog.dismiss();
        } catch (IOException e) {
            // 0 is Toast.LENGTH_SHORT. On failure no kill is scheduled and the backup list stays
            // open.
            Toast.makeText(this.parent.setting.getActivity(), R.string.pref_error, 0).show();
        } catch (Exception e2) {
            Toast.makeText(this.parent.setting.getActivity(), R.string.pref_error, 0).show();
        }
        this.dialog.dismiss();
    }
}
