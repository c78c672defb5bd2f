/*
 * Completion step for a preview load: always drops the task from pagedView.loadTasks, and passes
 * the batch to onPageDataLoaded only when the task was not cancelled.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class TaskCompleteCallback implements LoadListener {
    EditModePagedView pagedView;

    TaskCompleteCallback(EditModePagedView paramEditModePagedView) {
        this.pagedView = paramEditModePagedView;
    }

    @Override
    public final void run(ItemLoadTask task,
                              IconBatch batch) {
        this.pagedView.loadTasks.remove(task);
        if (!task.isCancelled())
            EditModePagedView.onPageDataLoaded(this.pagedView, batch);
    }
}
