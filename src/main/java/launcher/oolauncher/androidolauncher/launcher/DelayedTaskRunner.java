/*
 * Load step that sleeps delayMillis and then loads previews for the batch; an interrupt or other
 * error during the sleep is ignored and loading goes ahead.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class DelayedTaskRunner implements LoadListener {
    EditModePagedView pagedView;
    final int delayMillis;

    DelayedTaskRunner(EditModePagedView paramEditModePagedView, int paramInt) {
        this.pagedView = paramEditModePagedView;
        this.delayMillis = paramInt;
    }

    @Override
    public final void run(ItemLoadTask task,
                              IconBatch batch) {
        try {
            try {
                Thread.sleep(this.delayMillis);
            } catch (Exception ignore) {
            }
            EditModePagedView.loadPreviewsInBackground(this.pagedView, task, batch);
        } finally {
            if (task.isCancelled())
                batch.flush(true);
        }
    }
}
