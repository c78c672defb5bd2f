package launcher.oolauncher.androidolauncher.launcher;

/**
 * Fires when a drag stayed outside the folder long enough: the folder closes and its drag state
 * is reset.
 */
final class FolderHoverListener implements ActionCallback {
    final Folder folder;

    FolderHoverListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAction() {
        folder.resetDragState();
    }
}
