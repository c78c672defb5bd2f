/*
 * Creates font.db at version 1 with UserFontsTable for user font entries.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FontDbHelper extends SQLiteOpenHelper
{
    public FontDbHelper(final Context context) {
        super(context, "font.db", (SQLiteDatabase.CursorFactory)null, 1);
    }

    /**
     * Calls FontScanner.prepare before creating the table. An SQLException thrown in this block is
     * swallowed, and the database opens without the table.
     */
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            FontScanner.prepare();
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS UserFontsTable(_id INTEGER PRIMARY KEY,pkgName VARCHAR,appName NVARCHAR,FontName VARCHAR,path VARCHAR)");
        }
        catch (SQLException ex) {}
    }

    /**
     * Re-runs onCreate; with IF NOT EXISTS, an existing table and its rows stay as they are.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        this.onCreate(sqLiteDatabase);
    }
}
