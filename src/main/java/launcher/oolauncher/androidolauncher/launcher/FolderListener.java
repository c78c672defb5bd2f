package launcher.oolauncher.androidolauncher.launcher;

/**
 * Told by a FolderInfo when its contents or title change (the open Folder and the FolderIcon).
 */
public interface FolderListener {
    void onAdd(ShortcutInfo item);

    void removeItem(ShortcutInfo item, boolean animate);

    void onTitleChanged(CharSequence title);

    void onItemsChanged();
}
