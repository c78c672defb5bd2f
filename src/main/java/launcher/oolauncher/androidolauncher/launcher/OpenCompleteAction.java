package launcher.oolauncher.androidolauncher.launcher;

/**
 * Posted when a folder has opened: the first item takes the focus.
 */
final class OpenCompleteAction implements Runnable {
    final Folder folder;

    OpenCompleteAction(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        Folder.focusFirstItem(folder);
    }
}
