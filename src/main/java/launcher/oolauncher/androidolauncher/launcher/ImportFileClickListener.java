/*
 * Saves a backup under the file name typed into an EditText when a dialog button is clicked. An
 * empty name shows a toast and keeps the dialog open. Otherwise BackupManager.backupTo runs, and
 * on any exception an error toast is shown and the file with that name in the backup directory is
 * deleted. The dialog then closes whether the backup succeeded or not.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.util.BackupManager;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

public final class ImportFileClickListener implements View.OnClickListener {
    final EditText input;
    final Context context;
    final DialogBuilder dialogBuilder;

    public ImportFileClickListener(EditText editText, Context context, DialogBuilder dialogBuilder) {
        this.input = editText;
        this.context = context;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        // Appending an empty string turns the Editable into a String. The text is read again at
        // each later use.
        String str = input.getText() + "";
        // An empty name stops here with a toast, leaving the dialog open for another try.
        if (str == null || "".equals(str)) {
            Toast.makeText(context, context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
        } else {
            try {
                BackupManager.backupTo(context, input.getText() + "");
            } catch (IOException e) {
                Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
                // The path is the backup directory, a slash, then the typed name, the same name
                // that was given to backupTo.
                FileUtils.deleteFile(FileUtils.getBackupDir() + "/" + input.getText());
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
                FileUtils.deleteFile(FileUtils.getBackupDir() + "/" + input.getText());
            }
            // Dismissal sits outside the try blocks, so it also happens after a failure.
            dialogBuilder.dismiss();
        }
    }
}
