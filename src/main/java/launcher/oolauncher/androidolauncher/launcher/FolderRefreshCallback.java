/*
 * Reorders folder items live, from the folder's original cell to its target cell, each time the
 * action fires.
 */
package launcher.oolauncher.androidolauncher.launcher;

// Implementation of the method from ActionCallback.
final class FolderRefreshCallback implements ActionCallback {
    @Override
    public final void onAction() {
        Folder.realTimeReorder(folder, folder.originalCell, folder.targetCell);
    }

    FolderRefreshCallback(Folder folder) {
        this.folder = folder;
    }

    final Folder folder;
}
