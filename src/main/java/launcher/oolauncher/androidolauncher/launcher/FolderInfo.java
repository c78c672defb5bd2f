package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder on the desktop, the dock or in the drawer, with the shortcuts it holds. Its listeners
 * (the open Folder, the FolderIcon) hear of every change.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    public final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();
    public boolean opened;
    /** The tool box folder, which also shows promoted apps. */
    public boolean isToolbox;
    /** A special folder that can't be renamed or removed by dropping. */
    public boolean isFixed;
    /** True when the folder shows its cover image instead of the item preview. */
    public boolean folderMode;
    public boolean hasCustomIcon;
    public Bitmap customIcon;
    public boolean usePreviewStyle;
    public boolean previewHidden;

    public FolderInfo() {
        itemType = 2;
    }

    /** Adds an item and tells the listeners. */
    public void add(ShortcutInfo item) {
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onAdd(item);
        }
        itemsChanged();
    }

    /** Removes an item and tells the listeners, who animate the removal. */
    public void remove(ShortcutInfo item) {
        removeItem(item, true);
    }

    public void removeItem(ShortcutInfo item, boolean animate) {
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).removeItem(item, animate);
        }
        itemsChanged();
    }

    public void setTitle(String title) {
        this.title = title;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTitleChanged(title);
        }
    }

    public void itemsChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onItemsChanged();
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(FavoritesContract.TITLE, title);
        // iconType 1: the icon column holds the folder's own image (icon editor)
        values.put(FavoritesContract.ICON_TYPE, hasCustomIcon && customIcon != null ? 1 : 0);
        values.put(FavoritesContract.ICON, hasCustomIcon ? flattenBitmap(customIcon) : null);
    }

    @Override
    public String toString() {
        return "FolderInfo(title=" + title + " id=" + id + " container=" + container + " screen=" + screenId
                + " cellX=" + cellX + " cellY=" + cellY + " items=" + contents.size() + ")";
    }
}
