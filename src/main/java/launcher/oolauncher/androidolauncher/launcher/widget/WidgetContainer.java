/*
 * Wraps one app widget view in a linear layout on an opaque grey background. The view is built
 * through the launcher's AppWidgetHost from the given id and provider info.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.Launcher;

public final class WidgetContainer extends LinearLayout {
    private AppWidgetHost host;
    private int animDuration;
    private int widgetId;

    public WidgetContainer(Context context, int widgetId, AppWidgetProviderInfo info) {
        super(context);
        this.widgetId = -1;
        // The context must be the Launcher activity itself; any other context fails this cast.
        launcher = (Launcher) context;
        host = launcher.getAppWidgetHost();
        animDuration = getResources().getInteger(R.integer.config_folderAnimDuration);
        addView(host.createView(launcher, widgetId, info));
        setBackgroundColor(0xffaaaaaa);
    }

    private Launcher launcher;
}
