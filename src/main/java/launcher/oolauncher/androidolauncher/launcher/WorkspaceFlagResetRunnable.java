/*
 * When run, sets the launcher's resumeBlocked flag back to false and touches nothing else.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WorkspaceFlagResetRunnable implements Runnable {
    final Workspace workspace;

    WorkspaceFlagResetRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        workspace.launcher.resumeBlocked = false;
    }
}
