/*
 * Reveals a folder item that was hidden behind a folder icon's preview.
 */
package launcher.oolauncher.androidolauncher.launcher;

// Implementation of the method from Runnable.
final class FolderItemRemover implements Runnable
{
    FolderItemRemover(final FolderIcon folderIcon, final ShortcutInfo ai) {
        this.folderIcon = folderIcon;
        this.item = ai;
    }
    
    @Override
    public final void run() {
        // The item leaves the hidden set first, then the folder shows it, then the icon repaints
        // without it.
        folderIcon.hiddenItems.remove(item);
        folderIcon.folder.showItem(item);
        folderIcon.invalidate();
    }
    
    final FolderIcon folderIcon;
    final ShortcutInfo item;
}
