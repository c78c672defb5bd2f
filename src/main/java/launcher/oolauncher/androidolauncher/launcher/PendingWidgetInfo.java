package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

/**
 * A system app widget being added from edit mode: its provider, its preview image and icon, and
 * once bound, the host view made for it.
 */
public class PendingWidgetInfo extends PendingAddItemInfo {
    public AppWidgetProviderInfo providerInfo;
    /** The provider's preview image resource (0 when it has none). */
    public int widgetFlags;
    /** The provider's icon resource. */
    public int widgetExtra;
    /** Options handed to bindAppWidgetIdIfAllowed. */
    public Bundle options;
    /** The host view once the widget has been bound. */
    public AppWidgetHostView boundWidget;

    public PendingWidgetInfo(AppWidgetProviderInfo info) {
        itemType = 4;
        providerInfo = info;
        componentName = info.provider;
        widgetFlags = info.previewImage;
        widgetExtra = info.icon;
    }

    /** A copy, so a drag can change spans without touching the picker's entry. */
    public PendingWidgetInfo(PendingWidgetInfo info) {
        copyFrom(info);
        providerInfo = info.providerInfo;
        componentName = info.componentName;
        widgetFlags = info.widgetFlags;
        widgetExtra = info.widgetExtra;
        options = info.options != null ? new Bundle(info.options) : null;
        boundWidget = info.boundWidget;
    }
}
