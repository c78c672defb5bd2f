package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extras of the free-style widget screens and the per-widget settings, stored in the preferences
 * file "freestyle_widget" under "<widgetId>_<name>". Apps are kept as flattened component names;
 * a widget with no stored apps shows the first launchable apps by label.
 */
public final class FreeStyleWidgetConstants {

    /** Boolean extra: place the new widget at the drop cell (passed on to the add receiver). */
    public static final String SEND_BROADCAST_FLAG = "send_broadcast_flag";
    /** Boolean extra: the setting screen was opened right after a style was picked. */
    public static final String FROM_SELECT_STYLE_FLAG = "from_select_style_flag";

    private static final String PREFS = "freestyle_widget";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 101 ring, 102 heart, 0 when not saved yet. */
    public static int getWidgetType(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_type", 0);
    }

    public static void saveWidgetType(Context context, int widgetId, int type) {
        prefs(context).edit().putInt(widgetId + "_type", type).apply();
    }

    /**
     * The widget's apps; temp = the copy an app picker writes before the user confirms. With
     * nothing stored the launchable apps sorted by label are returned.
     */
    public static ArrayList getApplications(Context context, int widgetId, boolean temp) {
        String stored = prefs(context).getString(widgetId + (temp ? "_apps_temp" : "_apps"), null);
        ArrayList apps = new ArrayList();
        if (stored == null && temp) {
            stored = prefs(context).getString(widgetId + "_apps", null);
        }
        if (stored != null) {
            for (String app : stored.split(";")) {
                if (!TextUtils.isEmpty(app)) {
                    apps.add(app);
                }
            }
            return apps;
        }
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo info : infos) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info.activityInfo.packageName + "/" + info.activityInfo.name);
            }
        }
        return apps;
    }

    public static void saveApplications(Context context, int widgetId, ArrayList applications, boolean temp) {
        StringBuilder sb = new StringBuilder();
        for (Object app : applications) {
            sb.append(app).append(';');
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(widgetId + (temp ? "_apps_temp" : "_apps"), sb.toString());
        if (!temp) {
            editor.remove(widgetId + "_apps_temp");
        }
        editor.apply();
    }

    /** Number of app slots; 0 when not saved (the style's range then decides). */
    public static int getAppCount(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_count", 0);
    }

    public static void saveAppCount(Context context, int widgetId, int count) {
        prefs(context).edit().putInt(widgetId + "_count", count).apply();
    }

    /** Size in percent, 30 to 100. */
    public static int getScale(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_scale", 100);
    }

    public static void saveScale(Context context, int widgetId, int scale) {
        prefs(context).edit().putInt(widgetId + "_scale", scale).apply();
    }

    public static boolean isShowAppName(Context context, int widgetId) {
        return prefs(context).getBoolean(widgetId + "_show_name", true);
    }

    public static void saveShowAppName(Context context, int widgetId, boolean show) {
        prefs(context).edit().putBoolean(widgetId + "_show_name", show).apply();
    }

    /** Preview width in columns, 2 to 4. */
    public static int getColumnSize(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_column", 4);
    }

    public static void saveColumnSize(Context context, int widgetId, int columns) {
        prefs(context).edit().putInt(widgetId + "_column", columns).apply();
    }

    /** Preview height in rows, 2 to 4. */
    public static int getRowSize(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_row", 4);
    }

    public static void saveRowSize(Context context, int widgetId, int rows) {
        prefs(context).edit().putInt(widgetId + "_row", rows).apply();
    }
}
