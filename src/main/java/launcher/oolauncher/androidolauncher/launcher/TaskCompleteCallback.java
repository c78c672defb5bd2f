package launcher.oolauncher.androidolauncher.launcher;

final class TaskCompleteCallback implements LoadListener {
    EditModePagedView pagedView;

    TaskCompleteCallback(EditModePagedView paramEditModePagedView) {
        this.pagedView = paramEditModePagedView;
    }

    @Override
    public final void execute(ItemLoadTask task,
                              IconBatch batch) {
        // The task always leaves runningTasks, but a cancelled task's batch is never applied.
        this.pagedView.runningTasks.remove(task);
        if (!task.isCancelled())
            EditModePagedView.access$1700(this.pagedView, batch);
    }
}
