/*
 * Cancel listener for a loading dialog. Cancelling the dialog interrupts the given AdAppLoadTask
 * unless the task is null or already cancelled, so the task's onPostExecute will not open the
 * link.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
    final AdAppLoadTask task;

    LoadCancelListener(AdAppLoadTask adAppLoadTask) {
        this.task = adAppLoadTask;
    }

    public final void onCancel(DialogInterface dialog) {
        if (this.task != null && !this.task.isCancelled()) {
            this.task.cancel(true);
        }
    }
}
