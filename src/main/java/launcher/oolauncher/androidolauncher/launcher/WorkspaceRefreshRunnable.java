/*
 * Runnable that calls the workspace launcher's refresh when run, so the refresh can be posted or
 * scheduled for later.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WorkspaceRefreshRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceRefreshRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        workspace.launcher.refresh();
    }
}
