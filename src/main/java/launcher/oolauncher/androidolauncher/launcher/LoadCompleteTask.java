/*
 * Completion callback for a preview load. It takes the task out of the paged view's running tasks
 * and, unless the task was cancelled, hands the finished batch to the paged view.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class LoadCompleteTask implements LoadListener {
    final AppsCustomizePagedView pagedView;

    LoadCompleteTask(AppsCustomizePagedView appsCustomizePagedView) {
        this.pagedView = appsCustomizePagedView;
    }

    @Override
    public final void run(ItemLoadTask itemLoadTask, IconBatch iconBatch) {
        // Removal happens before the cancel check, so cancelled tasks are also dropped from
        // runningTasks.
        this.pagedView.runningTasks.remove(itemLoadTask);
        if (!itemLoadTask.isCancelled()) {
            AppsCustomizePagedView.onPageDataLoaded(this.pagedView, iconBatch);
        }
    }
}
