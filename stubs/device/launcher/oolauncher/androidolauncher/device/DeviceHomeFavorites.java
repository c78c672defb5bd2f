package launcher.oolauncher.androidolauncher.device;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import org.robolectric.Robolectric;

/**
 * Device stand-in (not project code): the favorites provider ("com.android.launcher2.settings") of the phone's other
 * home app, com.android.launcher, one of {@link DeviceApps#EXTRA_APPS}. One SQLite table, favorites, holds its desktop
 * as a home app keeps it: one row an item, with its intent, title, icon fields, container (-100 the desktop, -101 the
 * dock, else the folder's _id), item type (0 an app, 2 a folder), screen, cell and span. A query of
 * {@code content://com.android.launcher2.settings/favorites} reads it; the home app keeps no other table, so any other
 * URI is refused. Once installed, its desktop holds a few of the phone's apps on a page, a folder of three and a dock.
 */
public class DeviceHomeFavorites extends ContentProvider {

    /** The home app's package. */
    static final String PACKAGE = "com.android.launcher";
    private static final String AUTHORITY = "com.android.launcher2.settings";
    private static final Uri FAVORITES = Uri.parse("content://" + AUTHORITY + "/favorites");
    private static final int DESKTOP = -100;
    private static final int DOCK = -101;

    private SQLiteOpenHelper db;

    /** Registers the provider, as the home app brings it when installed, and fills its desktop. */
    static void install(Context context) {
        DeviceHomeFavorites home = Robolectric.setupContentProvider(DeviceHomeFavorites.class, AUTHORITY);
        home.add(1, "com.android.contacts/.PeopleActivity", "Contacts", DESKTOP, 0, 0, 0);
        home.add(2, "com.android.calendar/.AllInOneActivity", "Calendar", DESKTOP, 0, 1, 0);
        home.add(3, null, "Tools", DESKTOP, 0, 2, 0);
        home.add(4, "com.android.calculator2/.Calculator", "Calculator", 3, 0, 0, 0);
        home.add(5, "com.android.deskclock/.DeskClock", "Clock", 3, 0, 1, 0);
        home.add(6, "com.android.settings/.Settings", "Settings", 3, 0, 2, 0);
        home.add(7, "com.android.email/.Welcome", "Email", DESKTOP, 0, 0, 1);
        home.add(8, "com.android.music/.MusicBrowserActivity", "Music", DESKTOP, 0, 1, 1);
        // the dock: its middle cell (2) is the home app's all-apps button, which is no row
        home.add(9, "com.android.dialer/.DialtactsActivity", "Phone", DOCK, 0, 0, 0);
        home.add(10, "com.android.messaging/.ConversationListActivity", "Messages", DOCK, 1, 1, 0);
        home.add(11, "com.android.browser/.BrowserActivity", "Browser", DOCK, 3, 3, 0);
        home.add(12, "com.android.gallery3d/.GalleryActivity", "Gallery", DOCK, 4, 4, 0);
    }

    /** One item: an app (item type 0) by its component, as its launcher intent; a folder (2) where there is none. */
    private void add(long id, String component, String title, int container, int screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("itemType", component == null ? 2 : 0);
        if (component != null) {
            values.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(ComponentName.unflattenFromString(component))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED).toUri(0));
        }
        values.put("title", title);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("iconType", 0);
        insert(FAVORITES, values);
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                        + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                        + " iconType INTEGER, iconPackage TEXT, iconResource TEXT, icon BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table(uri));
        return qb.query(db.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.getWritableDatabase().insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The table of a URI: favorites, the only one. */
    private static String table(Uri uri) {
        if (!"favorites".equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return "favorites";
    }
}
