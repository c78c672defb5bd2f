package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's one host for system app widgets: allocates and frees widget ids and creates the
 * views of the widgets placed on the desktop.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    /** Host id under which the system keeps this launcher's widgets. */
    static final int APPWIDGET_HOST_ID = 1024;

    public LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    /** Widget views are resizable ones, so the item menu can put a resize frame around them. */
    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new ResizableWidgetView(context);
    }
}
