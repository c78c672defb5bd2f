package launcher.oolauncher.androidolauncher.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

/**
 * The launcher database behind LauncherProvider: the favorites table (every desktop, dock, folder
 * and drawer-folder item) and the workspaceScreens table (desktop pages in order). It hands out
 * new item and screen ids and fills the favorites from the default layout XML files.
 */
final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";
    private static final String PREFS = "launcher.oolauncher.androidolauncher.launcher.prefs";

    private final Context context;
    private long maxItemId = -1;
    private long maxScreenId = -1;

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Opening here creates the database on the first start, so EMPTY_DATABASE_CREATED is set
        // before the Application reads it.
        readMaxIds(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        maxItemId = 0;
        maxScreenId = 0;
        db.execSQL("CREATE TABLE favorites ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "intent TEXT,"
                + "container INTEGER,"
                + "screen INTEGER,"
                + "cellX INTEGER,"
                + "cellY INTEGER,"
                + "spanX INTEGER,"
                + "spanY INTEGER,"
                + "itemType INTEGER,"
                + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + "widgetId INTEGER NOT NULL DEFAULT -1,"
                + "styleId INTEGER NOT NULL DEFAULT 0,"
                + "rank INTEGER NOT NULL DEFAULT 0,"
                + "iconType INTEGER,"
                + "iconPackage TEXT,"
                + "iconResource TEXT,"
                + "icon BLOB,"
                + "modified INTEGER NOT NULL DEFAULT 0"
                + ");");
        db.execSQL("CREATE TABLE workspaceScreens ("
                + "_id INTEGER PRIMARY KEY,"
                + "screenRank INTEGER,"
                + "modified INTEGER NOT NULL DEFAULT 0"
                + ");");
        // Tells the loader to fill the new database with the default layout.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("EMPTY_DATABASE_CREATED", true).commit();
    }

    /** There is only one version so far: an unknown older database is replaced by a new one. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorites");
        db.execSQL("DROP TABLE IF EXISTS workspaceScreens");
        onCreate(db);
    }

    private void readMaxIds(SQLiteDatabase db) {
        maxItemId = queryLong(db, "SELECT MAX(_id) FROM favorites", 0);
        maxScreenId = queryLong(db, "SELECT MAX(_id) FROM workspaceScreens", 0);
    }

    private static long queryLong(SQLiteDatabase db, String sql, long fallback) {
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        return fallback;
    }

    /** A new favorites _id, one above every id handed out so far. */
    synchronized long getMaxId() {
        return ++maxItemId;
    }

    /** The smallest _id in the favorites table, or 0 when it is empty. */
    long getMinId() {
        return queryLong(getReadableDatabase(), "SELECT MIN(_id) FROM favorites", 0);
    }

    /** The largest screen id handed out so far. */
    synchronized long getScreenId() {
        return maxScreenId;
    }

    /** A new desktop screen id. */
    synchronized long getNextScreenId() {
        return ++maxScreenId;
    }

    /** Appends a desktop page after the last one. */
    void addScreen(long screenId) {
        SQLiteDatabase db = getWritableDatabase();
        long rank = queryLong(db, "SELECT MAX(screenRank) FROM workspaceScreens", -1) + 1;
        insertScreen(db, screenId, rank);
        synchronized (this) {
            maxScreenId = Math.max(maxScreenId, screenId);
        }
    }

    void deleteScreen(long screenId) {
        getWritableDatabase().delete(TABLE_WORKSPACE_SCREENS, "_id=?", new String[] { String.valueOf(screenId) });
    }

    private static void insertScreen(SQLiteDatabase db, long screenId, long rank) {
        ContentValues values = new ContentValues();
        values.put("_id", screenId);
        values.put(WorkspaceScreensContract.SCREEN_RANK, rank);
        values.put(LauncherColumns.MODIFIED, System.currentTimeMillis());
        db.insert(TABLE_WORKSPACE_SCREENS, null, values);
    }

    /** Takes the ids of the rows the default layout wrote. */
    void onDefaultWorkspaceLoaded() {
        synchronized (this) {
            readMaxIds(getWritableDatabase());
        }
    }

    /**
     * Repairs the tables on a normal start: every desktop page an item stands on gets a row in
     * workspaceScreens, and the id counters follow the stored rows.
     */
    void checkDatabase(SQLiteDatabase db) {
        addMissingScreens(db);
        synchronized (this) {
            readMaxIds(db);
        }
    }

    private void addMissingScreens(SQLiteDatabase db) {
        HashSet<Long> screens = new HashSet<Long>();
        HashSet<Long> ranks = new HashSet<Long>();
        Cursor c = db.rawQuery("SELECT _id, screenRank FROM workspaceScreens", null);
        try {
            while (c.moveToNext()) {
                screens.add(c.getLong(0));
                ranks.add(c.getLong(1));
            }
        } finally {
            c.close();
        }
        long next = queryLong(db, "SELECT MAX(screenRank) FROM workspaceScreens", -1) + 1;
        c = db.rawQuery("SELECT DISTINCT screen FROM favorites WHERE container=? ORDER BY screen",
                new String[] { "-100" });
        try {
            while (c.moveToNext()) {
                long screen = c.getLong(0);
                if (screen >= 0 && !screens.contains(screen)) {
                    // a page takes the rank of its id where that rank is free (the first page after an
                    // import, screen 0, before the imported pages), else the next one after the last
                    long rank = ranks.contains(screen) ? next : screen;
                    insertScreen(db, screen, rank);
                    ranks.add(rank);
                    next = Math.max(next, rank + 1);
                    screens.add(screen);
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * Adds the items of a layout XML file (favorites/favorite for the installed app that handles
     * the intent given by action, category, data and type, favorites/shortcut for such an intent with a
     * title) and the desktop pages they use.
     * Returns how many items were added.
     */
    int loadWorkspaceLayout(SQLiteDatabase db, int resId) {
        int count = 0;
        XmlResourceParser parser = context.getResources().getXml(resId);
        PackageManager pm = context.getPackageManager();
        db.beginTransaction();
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (!"favorite".equals(name) && !"shortcut".equals(name)) {
                    continue;
                }
                String action = parser.getAttributeValue(null, "action");
                String category = parser.getAttributeValue(null, "category");
                String data = parser.getAttributeValue(null, "data");
                String mimeType = parser.getAttributeValue(null, "type");
                Intent intent = new Intent(action);
                if (category != null) {
                    intent.addCategory(category);
                }
                if (data != null || mimeType != null) {
                    intent.setDataAndType(data != null ? Uri.parse(data) : null, mimeType);
                }
                ContentValues values = new ContentValues();
                values.put(FavoritesContract.CONTAINER, (long) parser.getAttributeIntValue(null, "container", -100));
                values.put(FavoritesContract.SCREEN, (long) parser.getAttributeIntValue(null, "screen", 0));
                values.put(FavoritesContract.CELLX, parser.getAttributeIntValue(null, "x", 0));
                values.put(FavoritesContract.CELLY, parser.getAttributeIntValue(null, "y", 0));
                values.put(FavoritesContract.SPANX, 1);
                values.put(FavoritesContract.SPANY, 1);
                values.put(FavoritesContract.ICON_TYPE, 0);
                if ("favorite".equals(name)) {
                    ComponentName component = findApp(pm, intent);
                    if (component == null) {
                        // The device has no app for this slot: it stays empty.
                        continue;
                    }
                    Intent launch = AppInfo.makeLaunchIntent(component);
                    CharSequence label;
                    try {
                        label = pm.getActivityInfo(component, 0).loadLabel(pm);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    values.put(FavoritesContract.ITEM_TYPE, 0);
                    values.put(FavoritesContract.INTENT, launch.toUri(0));
                    values.put(FavoritesContract.TITLE, label.toString());
                } else {
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    values.put(FavoritesContract.ITEM_TYPE, 1);
                    values.put(FavoritesContract.INTENT, intent.toUri(0));
                    values.put(FavoritesContract.TITLE, titleRes != 0 ? context.getString(titleRes)
                            : parser.getAttributeValue(null, "title"));
                }
                values.put("_id", getMaxId());
                values.put(LauncherColumns.MODIFIED, System.currentTimeMillis());
                if (db.insert(TABLE_FAVORITES, null, values) >= 0) {
                    count++;
                }
            }
            addMissingScreens(db);
            db.setTransactionSuccessful();
        } catch (XmlPullParserException e) {
            Log.w(TAG, "Bad layout", e);
        } catch (IOException e) {
            Log.w(TAG, "Bad layout", e);
        } finally {
            db.endTransaction();
            parser.close();
        }
        return count;
    }

    /**
     * The launchable activity of the app that handles the intent (for example the dialer for
     * ACTION_DIAL), or null when no installed app does.
     */
    private static ComponentName findApp(PackageManager pm, Intent intent) {
        ResolveInfo resolved = pm.resolveActivity(intent, 0);
        String packageName = null;
        if (resolved != null && resolved.activityInfo != null && !"android".equals(resolved.activityInfo.packageName)) {
            packageName = resolved.activityInfo.packageName;
        } else {
            // Several apps match and the platform would ask: take the first one.
            List<ResolveInfo> all = pm.queryIntentActivities(intent, 0);
            if (!all.isEmpty()) {
                resolved = all.get(0);
                packageName = resolved.activityInfo.packageName;
            }
        }
        if (packageName == null) {
            return null;
        }
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        if (launch != null && launch.getComponent() != null) {
            return launch.getComponent();
        }
        return new ComponentName(packageName, resolved.activityInfo.name);
    }
}
