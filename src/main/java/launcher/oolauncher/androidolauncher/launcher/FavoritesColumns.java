package launcher.oolauncher.androidolauncher.launcher;

/**
 * Column names of the favorites table: one row per desktop, dock or folder item.
 */
interface FavoritesColumns extends LauncherColumns {
    String TITLE = "title";
    /** The item's intent, as Intent.toUri(0). */
    String INTENT = "intent";
    /** -100 desktop, -101 dock, -200 drawer, or the _id of the folder holding the item. */
    String CONTAINER = "container";
    String SCREEN = "screen";
    String CELLX = "cellX";
    String CELLY = "cellY";
    String SPANX = "spanX";
    String SPANY = "spanY";
    /** 0 app, 1 shortcut, 2 folder, 4 app widget, 5 custom widget, -4 special folder. */
    String ITEM_TYPE = "itemType";
    /** The id the AppWidgetHost gave a system widget, -1 otherwise. */
    String APPWIDGET_ID = "appWidgetId";
    /** The kind of a custom widget (8080 to 8093), -1 otherwise. */
    String WIDGET_ID = "widgetId";
    String STYLE_ID = "styleId";
    String RANK = "rank";
    String ICON_TYPE = "iconType";
    String ICON_PACKAGE = "iconPackage";
    String ICON_RESOURCE = "iconResource";
    String ICON = "icon";
}
