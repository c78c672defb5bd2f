package launcher.oolauncher.androidolauncher.launcher;

/**
 * Closes the folder once an item is dragged out of it, so the drag goes on over the desktop.
 */
final class DragOutRunnable implements Runnable {
    final Folder folder;

    DragOutRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.launcher.closeFolder();
    }
}
