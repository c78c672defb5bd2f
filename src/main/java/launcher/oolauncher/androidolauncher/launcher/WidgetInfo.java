package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentValues;

/**
 * A widget on the desktop: a system app widget (itemType 4, appWidgetId from the widget host) or
 * one of the launcher's own widgets (itemType 5, widgetId 8080 to 8093).
 */
public class WidgetInfo extends ItemInfo {
    /** The host's id of a system widget; -1 for the launcher's own widgets. */
    public int appWidgetId = -1;
    /** The kind of the launcher's own widget, or the picker entry (-1000 to -1005). */
    public int widgetId;
    /** The chosen style of a styled widget (free-style, clock). */
    public int styleId;

    public WidgetInfo(int widgetId, int itemType) {
        this.widgetId = widgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(FavoritesContract.APPWIDGET_ID, appWidgetId);
        values.put(FavoritesContract.WIDGET_ID, widgetId);
        values.put(FavoritesContract.STYLE_ID, styleId);
    }

    @Override
    public String toString() {
        return "WidgetInfo(widgetId=" + widgetId + " appWidgetId=" + appWidgetId + " id=" + id + " screen="
                + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
