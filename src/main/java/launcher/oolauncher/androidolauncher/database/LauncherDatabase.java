package launcher.oolauncher.androidolauncher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;

/**
 * The T9 index of the drawer's apps (an in-memory table apps(packagename, title, t9)): each label is kept
 * as the keypad digits that type it (2 = abc ... 9 = wxyz, 0 = space), and a query by digits gives the
 * packages whose labels hold that sequence.
 */
public class LauncherDatabase extends SQLiteOpenHelper {
    private static final String KEYS = "22233344455566677778889999";

    private static LauncherDatabase instance;

    private LauncherDatabase(Context context) {
        super(context, null, null, 1);
    }

    /** The one index of the process. */
    public static synchronized LauncherDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps(packagename TEXT, title TEXT, t9 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Indexes the drawer's apps as they are now, then gives the rows (column packagename, one per package,
     * by title) whose labels the digits type.
     */
    public synchronized Cursor query(String digits) {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList apps;
        synchronized (LauncherApp.getInstance().getModel().allAppsList) {
            apps = new ArrayList(LauncherApp.getInstance().getModel().allAppsList.apps);
        }
        db.beginTransaction();
        try {
            db.delete("apps", null, null);
            for (int i = 0; i < apps.size(); i++) {
                AppInfo app = (AppInfo) apps.get(i);
                String title = app.title == null ? "" : app.title;
                db.execSQL("INSERT INTO apps(packagename, title, t9) VALUES(?, ?, ?)",
                        new Object[] {app.componentName.getPackageName(), title, toDigits(title)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return db.rawQuery("SELECT packagename FROM apps WHERE t9 LIKE ? GROUP BY packagename ORDER BY MIN(title)",
                new String[] {"%" + digits + "%"});
    }

    /** The keypad digits of a label: letters by their key, digits as they are, spaces as 0, the rest left out. */
    static String toDigits(String title) {
        StringBuilder digits = new StringBuilder();
        String lower = title.toLowerCase();
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            if (c >= 'a' && c <= 'z') {
                digits.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            } else if (c == ' ') {
                digits.append('0');
            }
        }
        return digits.toString();
    }
}
