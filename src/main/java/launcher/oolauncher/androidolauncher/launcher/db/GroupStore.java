/*
 * Stores app groups in groups.db through one shared GroupStore. Each group is the set of rows that
 * share a _groupId, and each row names one component. addGroup inserts one member row and
 * getGroupComponents reads a group's members back as ComponentName objects. removeGroup deletes a
 * whole group, and hasGroups tells whether any row exists.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class GroupStore {
    private static GroupStore instance;
    private Context context;
    private GroupDbHelper helper;

    public static GroupStore getInstance(final Context context) {
        if (GroupStore.instance == null) {
            GroupStore.instance = new GroupStore(context);
        }
        return GroupStore.instance;
    }

    /**
     * Uses the application context so the singleton keeps no shorter-lived Context alive.
     */
    private GroupStore(final Context context) {
        this.context = context.getApplicationContext();
        this.helper = new GroupDbHelper(this, this.context);
    }

    /**
     * True when groups_coms has at least one row; a null cursor or an exception while reading
     * gives false. The query itself runs outside the try, so an error in opening or querying
     * reaches the caller.
     */
    public final boolean hasGroups() {
        final SQLiteDatabase sqLiteDatabase = this.helper.getReadableDatabase();
        boolean b = false;
        final Cursor query = sqLiteDatabase.query("groups_coms", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
        checkCursor: {
            if (query == null) {
                break checkCursor;
            }
            try {
                final boolean moveToFirst = query.moveToFirst();
                boolean b2 = false;
                if (moveToFirst) {
                    b2 = true;
                }
                b = b2;
                return b;
            }
            catch (Exception ex) {}
            finally {
                try {
                    query.close();
                }
                catch (Exception ex2) {}
            }
        }
        return b;
    }

    /**
     * Deletes every row of the group. delete returns a row count and not -1, so any call that does
     * not throw gives true, including one for a group with no rows.
     */
    public final boolean removeGroup(final String pattern) {
        boolean b = false;
        try {
            final String[] array = { pattern };
            b = (-1L != this.helper.getWritableDatabase().delete("groups_coms", "_groupId = ?", array));
            return b;
        }
        catch (Exception ex) {
            b = false;
        }
        return b;
    }

    /**
     * Adds one member row. Adding the same pair twice stores two rows, since the schema has no
     * unique constraint on group and component.
     */
    public final boolean addGroup(final GroupEntry groupEntry) {
        boolean b = false;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_groupId", groupEntry.groupId);
            contentValues.put("_componentname", groupEntry.componentName);
            b = (-1L != this.helper.getWritableDatabase().insert("groups_coms", (String)null, contentValues));
            return b;
        }
        catch (Exception ex) {
            b = false;
        }
        return b;
    }

    /**
     * Returns the group's members in query order; an unknown group gives an empty list.
     * unflattenFromString returns null for a string without a slash, and that null is added as is.
     */
    public final ArrayList getGroupComponents(final String pattern) {
        final ArrayList<ComponentName> list = new ArrayList<ComponentName>();
        final String[] columns = { "_componentname" };
        final String[] array = { pattern };
        final Cursor query = this.helper.getReadableDatabase().query("groups_coms", columns, "_groupId = ?", array, (String)null, (String)null, (String)null);
        try {
            final int columnIndex = query.getColumnIndex("_componentname");
            if (query != null && query.moveToFirst()) {
                do {
                    list.add(ComponentName.unflattenFromString(query.getString(columnIndex)));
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
}
