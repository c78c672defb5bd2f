package launcher.oolauncher.androidolauncher.launcher;

/**
 * Runs when a folder icon's destroy animation ends: a folder left with one item or none is
 * replaced by that item.
 */
final class DismissCallback implements Runnable {
    final Folder folder;

    DismissCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.removeFolderIfEmpty(false);
    }
}
