package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import launcher.oolauncher.androidolauncher.launcher.compat.ProfileUser;

/**
 * One item of the launcher's favorites: where it stands (container, screen, cell and span) and
 * what it is (itemType). Desktop items have container -100, dock items -101 with screenId
 * 1000 + page * 100 + position, drawer items -200; items in a folder have the folder's id.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    /** 0 app, 1 shortcut, 2 folder, 4 app widget, 5 custom widget, -4 special folder. */
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** Position inside a folder or the drawer. */
    public int rank;
    /** Dock page, decoded from screenId by Hotseat.decodeHotseatScreen. */
    public int pageIndex;
    public String title;
    public ProfileUser user;
    /** The cell chosen for a drop, if any. */
    public long[] dropPos;

    public ItemInfo() {
        user = ProfileUser.myUser();
    }

    /** Copies the position and type of another item. */
    public ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    public void copyFrom(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        pageIndex = info.pageIndex;
        title = info.title;
        user = info.user;
    }

    /** The intent the item starts; items that start nothing have none. */
    public Intent getIntent() {
        return null;
    }

    /** Reloads the item's icon; items without an icon do nothing. */
    public void refreshIcon() {
    }

    /** Writes the item's fields into the values of its favorites row. */
    void onAddToDatabase(ContentValues values) {
        values.put(FavoritesContract.ITEM_TYPE, itemType);
        values.put(FavoritesContract.CONTAINER, container);
        values.put(FavoritesContract.SCREEN, screenId);
        values.put(FavoritesContract.CELLX, cellX);
        values.put(FavoritesContract.CELLY, cellY);
        values.put(FavoritesContract.SPANX, spanX);
        values.put(FavoritesContract.SPANY, spanY);
        values.put(FavoritesContract.RANK, rank);
    }

    /** The bitmap as PNG bytes for the icon column, or null if it can't be written. */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("ItemInfo", "Could not write icon");
            return null;
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
