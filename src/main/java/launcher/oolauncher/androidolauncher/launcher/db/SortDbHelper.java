/*
 * Opens sort.db at version 1, creates the drawer table that DrawerStore reads and writes, and
 * hands out row ids for DrawerStore.addItem.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SortDbHelper extends SQLiteOpenHelper
{
    final DrawerStore drawer;
    /**
     * Starts at 1 in the constructor and is never read from the table; the first nextId call
     * returns 2.
     */
    private int lastId;
    
    public SortDbHelper(final DrawerStore drawer, final Context context) {
        super(context, "sort.db", (SQLiteDatabase.CursorFactory)null, 1);
        this.lastId = 1;
        this.drawer = drawer;
    }
    
    /**
     * Increments before returning, so successive calls give 2, 3, 4 and so on.
     */
    public final long nextId() {
        if (this.lastId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        return ++this.lastId;
    }
    
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS drawer(_id INTEGER PRIMARY KEY,_componentname VARCHAR,_index INTEGER,_appname VARCHAR);");
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Drops the drawer table, losing every saved row, and recreates it empty.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drawer");
        this.onCreate(sqLiteDatabase);
    }
}
