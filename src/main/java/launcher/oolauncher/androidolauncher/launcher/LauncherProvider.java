/*
 * A ContentProvider over the launcher's SQLite database, which DatabaseHelper owns. Each call
 * turns its Uri into a table, selection and arguments through UriQueryParams. Insert and update
 * stamp a "modified" time, and changes notify content observers unless the Uri says notify=false.
 * The provider also decides which XML workspace layout to load, based on flags in the private
 * launcher prefs file. consumeUpgradeFlag and clearUpgradeFlags let the loader read and then clear
 * those flags. onCreate registers the provider with LauncherApp, which happens before
 * Application.onCreate runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherProvider extends ContentProvider {


    static final Uri appWidgetResetUri = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/appWidgetReset");
    static boolean needsReload;
    private DatabaseHelper dbHelper;

    /**
     * Joins equality tests in reverse array order. For example, ("_id", {1,2,3}) gives "_id=3 OR
     * _id=2 OR _id=1", and an empty array gives "".
     */
    static String buildOrClause(String s, int[] arr_i) {
        StringBuilder sb = new StringBuilder();

        int i;

        for (i = arr_i.length - 1; i >= 0; --i) {
            sb.append(s).append("=").append(arr_i[i]);
            if (i > 0) {
                sb.append(" OR ");
            }
        }

        return sb.toString();
    }

    private static void touchModified(ContentValues c) {
        c.put("modified", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Copies defaults from the bundled JSON "setting" object into the default shared preferences.
     * This runs only while the empty-database flag is set, or when forced. The lines are
     * concatenated without newlines before parsing; a missing asset or a missing "setting" key
     * throws to the caller.
     */
    public static void importSettingsFromAssets(Context context, boolean forceImport) throws IOException, JSONException {
        SharedPreferences sp = context.getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", Context.MODE_PRIVATE);
        if (sp.getBoolean("EMPTY_DATABASE_CREATED", false) || forceImport) {
            SharedPreferences defaulSp = PreferenceManager.getDefaultSharedPreferences(context);
            AssetManager am = context.getAssets();
            if (am != null) {
                InputStream ir = am.open("nicel_run_cfg");
                if (ir != null) {
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(ir, "UTF-8"));
                        StringBuffer sb = new StringBuffer();
                        String line = "";
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        String json = new String(sb);
                        JSONObject jsonRoot = new JSONObject(json);
                        JSONObject jsonSetting = jsonRoot.getJSONObject("setting");
                        Iterator<String> it = jsonSetting.keys();
                        Editor edit = defaulSp.edit();
                        String key;
                        String values;
                        // Matches an optional minus sign followed by digits. "12" and "-3" are
                        // stored as ints, while "12px" stays a string.
                        Pattern pattern = Pattern.compile("(-)?[0-9]*");
                        while (it.hasNext()) {
                            key = it.next();
                            values = jsonSetting.optString(key);
                            new StringBuilder("key值 values值").append(key).append(" ").append(values);
                            // Entries with an empty key or value are skipped and leave any
                            // existing preference untouched.
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(values))
                                continue;
                            if (TextUtils.equals(values, "false") || TextUtils.equals(values, "true")) {
                                edit.putBoolean(key, Boolean.valueOf(values));
                            } else if (pattern.matcher(values).matches() && !"pref_key_folder_preview_background".equals(key)) {
                                // A value outside int range makes Integer.valueOf throw, which
                                // aborts the loop before commit, so no key from the file is saved.
                                edit.putInt(key, Integer.valueOf(values));
                            } else {
                                edit.putString(key, values);
                            }
                        }
                        edit.commit();
                    } finally {
                        ir.close();
                    }
                }
            }
        }
    }

    static void deleteItem(SQLiteDatabase db, long id) {
        // The table and selection come from the favorite's item Uri, so exactly the row for this
        // id is targeted.
        Uri uri = FavoritesContract.getFavoriteUri(id);
        UriQueryParams uriQueryParams = new UriQueryParams(uri, null, null);
        db.delete(uriQueryParams.table, uriQueryParams.selection, uriQueryParams.selectionArgs);
    }

    private void notifyUri(Uri uri) {
        String notify = uri.getQueryParameter("notify");
        // Observers are notified unless a notify parameter is present with a value other than
        // "true"; for example, "?notify=false" suppresses it.
        if ((notify == null || "true".equals(notify))) {

            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    static long insertRow(SQLiteDatabase db, String table, ContentValues values) {
        // Callers must assign _id themselves, for example from getMaxId, because rows without one
        // are rejected here. SQLiteDatabase.insert returns -1 on failure.
        if (!values.containsKey("_id")) {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
        return db.insert(table, null, values);
    }

    public static boolean shouldMigrate() {

        return false;
    }

    // Sets the flag read and cleared by consumeUpgradeFlag().
    static boolean markNeedsReload() {
        needsReload = true;
        return true;
    }

    /**
     * All rows go in one transaction. If any insert fails, it returns 0 without marking success,
     * so endTransaction rolls back every row and no notification is sent. An empty array commits
     * nothing, notifies and returns 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        UriQueryParams uriQueryParams = new UriQueryParams(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            for (int i = 0; i < values.length; ++i) {
                touchModified(values[i]);
                if (insertRow(db, uriQueryParams.table, values[i]) < 0L) {
                    return 0;
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        this.notifyUri(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriQueryParams uriQueryParams = new UriQueryParams(uri, selection, selectionArgs);
        int count = this.dbHelper.getWritableDatabase().delete(uriQueryParams.table, uriQueryParams.selection, uriQueryParams.selectionArgs);
        if (count > 0) {
            this.notifyUri(uri);
        }

        return count;
    }

    /**
     * True if markNeedsReload was called since the last check, or if either prefs flag is set.
     * Only the static flag is reset here; the prefs flags stay until clearUpgradeFlags.
     */
    public final synchronized boolean consumeUpgradeFlag() {
        SharedPreferences sp = this.getContext().getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", 0);
        boolean needsReload = LauncherProvider.needsReload;
        boolean dbUpgrade = sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false);
        LauncherProvider.needsReload = false;
        if (dbUpgrade || sp.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            needsReload = true;
        }

        return needsReload;
    }

    /**
     * Removes only one flag per call, checking the old-database upgrade flag first. If both are
     * set, the first-page import flag survives until a second call.
     */
    public final synchronized void clearUpgradeFlags() {
        SharedPreferences sp = this.getContext().getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", 0);
        if (sp.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            Editor edit = sp.edit();
            edit.remove("UPGRADED_FROM_OLD_DATABASE");
            edit.commit();
        } else if (sp.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            Editor edit = sp.edit();
            edit.remove("LOAD_FIRST_PAGE_AFTER_IMPORT");
            edit.commit();
        }
    }

    public final long getScreenId() {
        return this.dbHelper.getScreenId();
    }

    @Override
    public String getType(Uri uri) {
        UriQueryParams uriQueryParams = new UriQueryParams(uri, null, null);
        // With no selection the MIME type is the directory form; with a selection it is the
        // single-item form, both suffixed with the table name.
        return TextUtils.isEmpty(uriQueryParams.selection) ? "vnd.android.cursor.dir/" + uriQueryParams.table : "vnd.android.cursor.item/" + uriQueryParams.table;
    }

    public final long getMaxId() {
        return this.dbHelper.getMaxId();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        UriQueryParams uriQueryParams = new UriQueryParams(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        touchModified(values);
        long rowID = insertRow(db, uriQueryParams.table, values);
        Uri result = null;
        // A failed insert returns -1, so the result stays null and nothing is notified. On
        // success, observers are told using the new item's Uri.
        if (rowID > 0L) {
            result = ContentUris.withAppendedId(uri, rowID);
            this.notifyUri(result);
        }

        return result;
    }

    public final long getMinId() {
        return this.dbHelper.getMinId();
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        this.dbHelper = new DatabaseHelper(context);
        LauncherApp.setProvider(this);
        return true;
    }

    /**
     * Synchronized so that concurrent loads cannot both see the empty-database flag and load the
     * default layout twice.
     */
    public final synchronized void loadDefaultWorkspace(int resourceID, IconProvider provider) {
        SharedPreferences modifiedSharedPreference = getContext().getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", Context.MODE_PRIVATE);
        new StringBuilder("EMPTY_DATABASE_CREATED=").append(modifiedSharedPreference.getBoolean("EMPTY_DATABASE_CREATED", false));
        boolean updateShortcuts = false;
        if (modifiedSharedPreference.getBoolean("EMPTY_DATABASE_CREATED", false)) {
            try {
                importSettingsFromAssets(getContext(), false);
            } catch (Exception exception) {
            }
            // An explicit resourceID wins. Otherwise the id saved from an earlier explicit call is
            // used, falling back to the small-phone or normal default layout.
            int workspaceResId = resourceID == 0
                    ? modifiedSharedPreference.getInt("DEFAULT_WORKSPACE_RESOURCE_ID", Launcher.isSmallScreen ? R.xml.default_workspace_smallphone : R.xml.default_workspace)
                    : resourceID;
            Editor edit = modifiedSharedPreference.edit();
            edit.remove("EMPTY_DATABASE_CREATED");
            edit.putInt("KEY_RECOMMEND_VERSION", 5);
            if (resourceID != 0) {
                edit.putInt("DEFAULT_WORKSPACE_RESOURCE_ID", resourceID);
            }
            this.dbHelper.loadWorkspaceLayout(this.dbHelper.getWritableDatabase(), workspaceResId);
            this.dbHelper.onDefaultWorkspaceLoaded();
            // The prefs edit is committed only after the layout has loaded. If loading throws, the
            // empty-database flag stays set and the next call tries again.
            edit.commit();
            if (provider != null) {
                PackageManager pm = LauncherApplication.getAppContext().getPackageManager();
                Intent i = new Intent("android.intent.action.MAIN", null);
                i.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> ril = pm.queryIntentActivities(i, 0);
                // App shortcuts are added automatically only when fewer than 100 launcher
                // activities are installed.
                if (ril.size() < 100) {
                    SettingsHelper.addAppsShortcut(getContext());
                }
            }
        } else if (modifiedSharedPreference.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            this.dbHelper.loadWorkspaceLayout(this.dbHelper.getWritableDatabase(), R.xml.default_kk_apps);
        } else if (modifiedSharedPreference.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            int resId = Launcher.isSmallScreen ? R.xml.first_page_import_smallphone : R.xml.first_page_import;
            this.dbHelper.loadWorkspaceLayout(this.dbHelper.getWritableDatabase(), resId);
        } else {
            this.dbHelper.checkDatabase(this.dbHelper.getWritableDatabase());
        }

        // Defaults to true, so the all-apps shortcut layout is loaded once per install on
        // whichever branch runs first. The flag is cleared before loading.
        if (modifiedSharedPreference.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true)) {
            modifiedSharedPreference.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
            updateShortcuts = true;
        }

        if (updateShortcuts) {
            this.dbHelper.loadWorkspaceLayout(this.dbHelper.getWritableDatabase(), R.xml.allapps_shortcut);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortorder) {
        UriQueryParams uriQueryParams = new UriQueryParams(uri, selection, args);
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables(uriQueryParams.table);
        // The cursor's notification Uri lets observers of the Uri re-query after notifyUri reports
        // a change.
        Cursor cursor = sqLiteQueryBuilder.query(this.dbHelper.getWritableDatabase(), projection, uriQueryParams.selection, uriQueryParams.selectionArgs, null, null, sortorder);
        cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
        return cursor;
    }

    public final long getNextScreenId() {
        return this.dbHelper.getNextScreenId();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows;
        UriQueryParams uriQueryParams = new UriQueryParams(uri, selection, selectionArgs);
        touchModified(values);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            rows = db.update(uriQueryParams.table, values, uriQueryParams.selection, uriQueryParams.selectionArgs);
            if (rows > 0) {
                this.notifyUri(uri);
            }
        } catch (SQLException sqlException) {
            rows = 0;
        }

        return rows;
    }

    public final void addScreen(long screenId) {
        this.dbHelper.addScreen(screenId);
    }

    public final void deleteScreen(long screenId) {
        this.dbHelper.deleteScreen(screenId);
    }
}
