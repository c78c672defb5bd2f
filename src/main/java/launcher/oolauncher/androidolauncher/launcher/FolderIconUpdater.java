/*
 * Runnable that refreshes a folder icon's preview, so the refresh can be posted to run later.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class FolderIconUpdater implements Runnable
{
    FolderIconUpdater(final FolderIcon icon) {
        this.icon = icon;
    }

    @Override
    public final void run() {
        icon.refreshPreview();
    }

    final FolderIcon icon;
}
