package launcher.oolauncher.androidolauncher.launcher;

/**
 * One of the launcher's own widgets (itemType 5) being added from edit mode.
 */
public class LauncherWidgetInfo extends PendingAddItemInfo {
    /** The widget that is placed once dropped. */
    public final WidgetInfo item;

    public LauncherWidgetInfo(WidgetInfo item) {
        this.item = item;
        itemType = 5;
        spanX = item.spanX;
        spanY = item.spanY;
        minSpanX = item.minSpanX;
        minSpanY = item.minSpanY;
    }
}
