package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHost;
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
}
