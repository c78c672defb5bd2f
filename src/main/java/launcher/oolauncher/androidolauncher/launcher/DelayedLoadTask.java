/*
 * A load callback that sleeps for a fixed number of milliseconds and then loads the batch's
 * previews through the paged view. If the task has been cancelled by the end, it flushes the
 * batch.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class DelayedLoadTask implements LoadListener {
    final int delay;
    final AppsCustomizePagedView pagedView;

    DelayedLoadTask(AppsCustomizePagedView appsCustomizePagedView, int i) {
        this.pagedView = appsCustomizePagedView;
        this.delay = i;
    }

    @Override
    public final void run(ItemLoadTask itemLoadTask, IconBatch iconBatch) {
        try {
            try {
                // An interrupted or failed sleep is swallowed, so loading goes ahead at once
                // instead of aborting.
                Thread.sleep((long) this.delay);
            } catch (Exception e) {
            }
            AppsCustomizePagedView.loadPreviewsInBackground(this.pagedView, itemLoadTask, iconBatch);
        } finally {
            // This sits in a finally block, so a cancelled batch is flushed even if loading
            // throws.
            if (itemLoadTask.isCancelled()) {
                iconBatch.flush(true);
            }
        }
    }
}
