/*
 * Applies the launcher's pending changes to the paged view and then tells the launcher they were
 * applied. When nothing is pending, both steps are skipped.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class ApplyChangesRunnable implements Runnable {
    final AppsCustomizePagedView pagedView;

    ApplyChangesRunnable(AppsCustomizePagedView appsCustomizePagedView) {
        this.pagedView = appsCustomizePagedView;
    }

    @Override
    public final void run() {
        if (this.pagedView.launcher.pendingChanges.hasChanges()) {
            this.pagedView.applyChanges();
            this.pagedView.launcher.onChangesApplied();
        }
    }
}
