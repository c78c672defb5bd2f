/*
 * Starts an import when the user picks the confirm button: each click builds a new ImportTask for
 * the chosen launcher and runs it with no parameters.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.content.DialogInterface;

final class ImportConfirmListener implements DialogInterface.OnClickListener {
    final LauncherListView owner;

    final LauncherInfo launcher;

    ImportConfirmListener(LauncherListView owner, LauncherInfo launcher) {
        this.owner = owner;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImportTask task = new ImportTask(owner, launcher);
        task.execute(new Integer[0]);
    }
}
