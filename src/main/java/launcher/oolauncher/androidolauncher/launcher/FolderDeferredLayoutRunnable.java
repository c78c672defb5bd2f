/*
 * Resets the launcher's state and then refreshes its workspace, but only while the launcher's
 * state tracker reports active; otherwise it does nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

// Implementation of the method from Runnable.
final class FolderDeferredLayoutRunnable implements Runnable {
    @Override
    public final void run() {
        if (folder.launcher.stateTracker.isActive()) {
            folder.launcher.resetState();
            folder.launcher.refreshWorkspace();
        }
    }

    FolderDeferredLayoutRunnable(Folder folder) {
        this.folder = folder;
    }

    final Folder folder;
}
