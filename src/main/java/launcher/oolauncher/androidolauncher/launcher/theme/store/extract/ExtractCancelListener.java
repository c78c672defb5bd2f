/*
 * Cancelling the progress dialog cancels the extraction task with interruption allowed, which
 * stops its entry loop before the next entry.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store.extract;

import android.content.DialogInterface;

final class ExtractCancelListener
        implements DialogInterface.OnCancelListener {
    final ZipExtractTask outer;

    ExtractCancelListener(ZipExtractTask task) {
        outer = task;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        outer.cancel(true);
    }
}
