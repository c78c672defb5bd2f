/*
 * A background thread that deletes the widget's app widget id from the host and does nothing else.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WidgetUnbindThread extends Thread {
    final LauncherAppWidgetHost host;
    final WidgetInfo widget;

    WidgetUnbindThread(String name, LauncherAppWidgetHost appWidgetHost2, WidgetInfo widget) {
        super(name);
        this.host = appWidgetHost2;
        this.widget = widget;
    }

    @Override
    public final void run() {
        this.host.deleteAppWidgetId(this.widget.appWidgetId);
    }
}
