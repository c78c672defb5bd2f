/*
 * Reads and writes rows of the drawer table in sort.db through one shared DrawerStore, whose
 * SortDbHelper opens the database and hands out ids. putItemValues copies DrawerItem fields into
 * the _index, _componentname and _appname columns for insertItem, addItem and updateItem.
 * getAllItems maps every row back into a DrawerItem. The write methods catch any exception and
 * report failure as -1 or false instead of throwing.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DrawerStore
{
    /**
     * Created on the first getInstance call and then reused, so the Context given on that first
     * call is the one kept.
     */
    private static DrawerStore mInstance;
    private Context mContext;
    private SortDbHelper mHelper;
    
    private DrawerStore(final Context mContext) {
        this.mContext = mContext;
        this.mHelper = new SortDbHelper(this, mContext);
    }
    
    public static DrawerStore getInstance(final Context context) {
        if (DrawerStore.mInstance == null) {
            DrawerStore.mInstance = new DrawerStore(context);
        }
        return DrawerStore.mInstance;
    }
    
    /**
     * A null item adds no columns, so insertItem and addItem then write a row that holds only _id.
     */
    private static void putItemValues(final ContentValues contentValues, final DrawerItem drawerItem) {
        if (drawerItem != null) {
            contentValues.put("_index", drawerItem.index);
            contentValues.put("_componentname", drawerItem.componentName);
            contentValues.put("_appname", drawerItem.appName);
        }
    }
    
    /**
     * Inserts with the caller's _id n. Returns the new row id, or -1 when SQLite rejects the row
     * (for example an _id already in the table) or when any exception is thrown.
     */
    public final long insertItem(final DrawerItem drawerItem, final long n) {
        long insert = -1L;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_id", n);
            putItemValues(contentValues, drawerItem);
            insert = this.mHelper.getWritableDatabase().insert("drawer", (String)null, contentValues);
            return insert;
        }
        catch (Exception ex) {
            insert = -1L;
        }
        return insert;
    }
    
    /**
     * Returns every row as a DrawerItem, in the order the query yields them; an empty table gives
     * an empty list. The finally block closes the cursor in every case, and an exception part way
     * through returns the items read so far.
     */
    public final List getAllItems() {
        final ArrayList<DrawerItem> list = new ArrayList<DrawerItem>();
        final Cursor query = this.mHelper.getWritableDatabase().query("drawer", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
        try {
            final int columnIndex = query.getColumnIndex("_id");
            final int columnIndex2 = query.getColumnIndex("_index");
            final int columnIndex3 = query.getColumnIndex("_componentname");
            final int columnIndex4 = query.getColumnIndex("_appname");
            if (query != null && query.moveToFirst()) {
                do {
                    final DrawerItem item = new DrawerItem();
                    item.itemId = query.getInt(columnIndex);
                    item.index = query.getInt(columnIndex2);
                    item.componentName = query.getString(columnIndex3);
                    item.appName = query.getString(columnIndex4);
                    list.add(item);
                } while (query.moveToNext());
            }
            return list;
        }
        catch (Exception ex) {}
        finally {
            try {
                query.close();
            }
            catch (Exception ex2) {}
        }
        return list;
    }
    
    /**
     * Takes its _id from SortDbHelper.nextId instead of from the caller. Returns true only when
     * insert reports a row id rather than -1.
     */
    public final boolean addItem(final DrawerItem drawerItem) {
        boolean b = false;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_id", this.mHelper.nextId());
            putItemValues(contentValues, drawerItem);
            b = (-1L != this.mHelper.getWritableDatabase().insert("drawer", (String)null, contentValues));
            return b;
        }
        catch (Exception ex) {
            b = false;
        }
        return b;
    }
    
    /**
     * Finds the row by drawerItem.itemId, passed as a bound string argument, and rewrites index,
     * component and app name from the item; an exception gives false.
     */
    public final boolean updateItem(final DrawerItem drawerItem) {
        boolean b = false;
        try {
            final ContentValues contentValues = new ContentValues();
            putItemValues(contentValues, drawerItem);
            final String[] whereArgs = { "" + drawerItem.itemId };
            b = (-1L != this.mHelper.getWritableDatabase().update("drawer", contentValues, "_id = ?", whereArgs));
            return b;
        }
        catch (Exception ex) {
            b = false;
        }
        return b;
    }
}
