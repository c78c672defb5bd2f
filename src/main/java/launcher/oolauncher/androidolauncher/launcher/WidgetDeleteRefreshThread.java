/*
 * A background thread that deletes a widget's app widget id from the LauncherAppWidgetHost and
 * then calls GridSize.removeWidget with the same id and the launcher.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WidgetDeleteRefreshThread extends Thread {
    final LauncherAppWidgetHost host;
    final WidgetInfo widget;
    final Launcher launcher;

    WidgetDeleteRefreshThread(String name, LauncherAppWidgetHost appWidgetHost2, WidgetInfo widget, Launcher launcher) {
        super(name);
        this.host = appWidgetHost2;
        this.widget = widget;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.host.deleteAppWidgetId(this.widget.appWidgetId);
        // Runs only after the host deletion has returned, on this same thread.
        GridSize.removeWidget(this.widget.appWidgetId, this.launcher);
    }
}
