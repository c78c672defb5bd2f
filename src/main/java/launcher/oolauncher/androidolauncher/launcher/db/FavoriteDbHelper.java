/*
 * Opens sort_favorite.db at schema version 1 and creates the favorite table, which keeps a launch
 * count and last access time per component. An index on componentname serves the lookups by
 * component that FavoriteStore makes.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FavoriteDbHelper extends SQLiteOpenHelper
{
    final FavoriteStore owner;
    
    public FavoriteDbHelper(final FavoriteStore owner, final Context context) {
        super(context, "sort_favorite.db", (SQLiteDatabase.CursorFactory)null, 1);
        this.owner = owner;
    }
    
    private static void createIndex(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(String.format("CREATE INDEX IF NOT EXISTS index_component_name on %s (%s);", "favorite", "componentname"));
    }
    
    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table if not exists favorite (_id integer not null primary key autoincrement, componentname text not null, package text not null, installed int not null, count int not null, lastAccess int not null );");
        createIndex(sqLiteDatabase);
    }
    
    /**
     * Any version change drops the table, losing every launch count, then rebuilds it. The second
     * createIndex call repeats the one in onCreate and has no effect because of IF NOT EXISTS.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorite");
        this.onCreate(sqLiteDatabase);
        createIndex(sqLiteDatabase);
    }
}
