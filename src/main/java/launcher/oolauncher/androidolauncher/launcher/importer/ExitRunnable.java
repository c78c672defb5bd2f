package launcher.oolauncher.androidolauncher.launcher.importer;

import android.os.Process;

/**
 * Posted from ImportTask.onPostExecute and run on the main thread.
 */
final class ExitRunnable implements Runnable {
    final ImportTask task;

    ExitRunnable(ImportTask task) {
        this.task = task;
    }

    @Override
    public final void run() {

        // Dismissed first, so the dialog is gone before the process ends.
        task.progressDialog.dismiss();
        // Kill this process once the import is done
        Process.killProcess(Process.myPid());
    }
}
