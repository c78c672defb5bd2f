/*
 * Opens groups.db at version 1 and creates groups_coms, which links a group id to component names,
 * one row per member.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GroupDbHelper extends SQLiteOpenHelper
{
    final GroupStore store;
    private int version;
    
    public GroupDbHelper(final GroupStore store, final Context context) {
        super(context, "groups.db", (SQLiteDatabase.CursorFactory)null, 1);
        this.version = 1;
        this.store = store;
    }
    
    /**
     * An SQLException is printed and swallowed instead of failing the open.
     */
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS groups_coms(_id INTEGER PRIMARY KEY,_groupId VARCHAR,_componentname VARCHAR);");
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Any version change drops groups_coms, deleting every group membership, and recreates it
     * empty.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS groups_coms");
        this.onCreate(sqLiteDatabase);
    }
}
