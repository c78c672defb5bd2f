package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;

/**
 * The launcher's own widgets as edit mode offers them: their smallest sizes in cells, the entries
 * the Widgets tab lists (the cleaner, search bar and weather widgets, the companion packages' widgets,
 * and the system pickers -1000 to -1005), their titles and preview images.
 */
public class GridSize {
    /** The companion widget packages, in the order of their store entries -1003, -1004, -1005. */
    private static final String[] COMPANION_PACKAGES = {"launcher.oolauncher.androidolauncher.superwidget",
            "launcher.oolauncher.androidolauncher.widget", "launcher.oolauncher.androidolauncher.calendar"};

    /** Smallest size of a widget that fits one cell. */
    public static final Point smallSize = new Point(1, 1);
    /** Smallest size of a bar widget: a full row. */
    public static final Point wideSize = new Point(4, 1);
    /** Smallest size of the digital clock: a full row. */
    public static final Point tallSize = new Point(4, 1);

    /**
     * The widgets listed before the ones edit mode adds itself: the cleaner, search bar, weather,
     * guide and import widgets, then for each companion widget package (super widget, dashclock,
     * calendar) its installed widget providers (the super widget: its 8086 cell), or its entry
     * (-1003, -1004, -1005) that opens its store page.
     */
    public static Collection getWidgetItems() {
        ArrayList items = new ArrayList();
        items.add(newItem(8080, 4, 1, wideSize));
        items.add(newItem(8081, 4, 1, wideSize));
        items.add(newItem(8083, 4, 2, wideSize));
        // 8084 the user guide and 8085 the desktop import (ids of this build: the first commit names none)
        items.add(newItem(8084, 4, 1, wideSize));
        items.add(newItem(8085, 4, 1, wideSize));
        for (int i = 0; i < COMPANION_PACKAGES.length; i++) {
            List<AppWidgetProviderInfo> providers;
            synchronized (LauncherModel.widgetProviders) {
                providers = LauncherModel.widgetProviders.get(COMPANION_PACKAGES[i]);
                providers = providers != null ? new ArrayList<AppWidgetProviderInfo>(providers) : null;
            }
            if (providers != null && !providers.isEmpty() && i == 0) {
                // the super widget's cell (8086), which binds the companion's 4x1 widget when tapped
                items.add(newItem(8086, 4, 1, wideSize));
            } else if (providers != null && !providers.isEmpty()) {
                items.addAll(providers);
            } else {
                items.add(getSystemItem(-1003 - i));
            }
        }
        return items;
    }

    /** The entry of a system picker (-1000 widgets, -1001 actions, -1002 shortcuts, ...), one cell. */
    public static WidgetInfo getSystemItem(int id) {
        return newItem(id, 1, 1, smallSize);
    }

    /** The preview image (a drawable of this package) of one of the launcher's own widgets. */
    public static int getPreviewKey(WidgetInfo item) {
        return item.widgetId <= -1000 ? R.drawable.edit_mode_system_widget_preview
                : R.drawable.edit_mode_widget_preview;
    }

    /** The title shown under a widget's preview in edit mode. */
    public static CharSequence getTitle(Context context, WidgetInfo item) {
        if (item.title != null) {
            return item.title;
        }
        int res;
        switch (item.widgetId) {
            case -1000: res = R.string.editmode_system_widgets; break;
            case -1001: res = R.string.editmode_system_actions; break;
            case -1002: res = R.string.editmode_shortcuts; break;
            case -1003: res = R.string.editmode_get_super_widget; break;
            case -1004: res = R.string.editmode_get_dashclock_widget; break;
            case -1005: res = R.string.editmode_get_calendar_widget; break;
            case 8080: res = R.string.editmode_widget_cleaner; break;
            case 8081: res = R.string.editmode_widget_search; break;
            case 8083: res = R.string.editmode_widget_weather; break;
            case 8084: res = R.string.user_guide_widget; break;
            case 8085: res = R.string.import_desktop_widget; break;
            case 8086: res = R.string.editmode_widget_super; break;
            case 8087: res = R.string.editmode_widget_frame; break;
            case 8088: res = R.string.contact_widget_title; break;
            case 8089: res = R.string.editmode_widget_switch; break;
            case 8090: res = R.string.editmode_widget_analog_clock; break;
            case 8091: res = R.string.editmode_widget_free_style; break;
            case 8092: res = R.string.kk_boost; break;
            case 8093: res = R.string.editmode_widget_digital_clock; break;
            default: return "";
        }
        return context.getString(res);
    }

    /**
     * Called once a widget was removed from the desktop (its host id is freed): the edit-mode
     * Widgets tab, when shown, reloads its previews.
     */
    public static void removeWidget(int appWidgetId, Launcher launcher) {
        View pagedView = launcher.findViewById(R.id.editmode_paged_view);
        if (pagedView instanceof EditModePagedView) {
            pagedView.post(new WidgetPagesRefreshRunnable((EditModePagedView) pagedView));
        }
    }

    private static WidgetInfo newItem(int id, int spanX, int spanY, Point minSize) {
        WidgetInfo item = new WidgetInfo(id, 5);
        item.spanX = spanX;
        item.spanY = spanY;
        item.minSpanX = minSize.x;
        item.minSpanY = minSize.y;
        return item;
    }
}
