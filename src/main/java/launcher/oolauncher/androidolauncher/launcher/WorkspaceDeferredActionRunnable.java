/*
 * When run, dismisses the launcher's action sheet if it has one. The getter is called twice: once
 * for the null check and once to dismiss.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WorkspaceDeferredActionRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceDeferredActionRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        if (this.workspace.launcher.getActionSheet() != null) {
            this.workspace.launcher.getActionSheet().dismiss();
        }
    }
}
