/*
 * Releases one app widget id from the launcher's widget host on its own named thread, so the call
 * runs off the thread that starts it.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class AppWidgetDeleteThread extends Thread {
    final Launcher launcher;
    final int widgetId;

    AppWidgetDeleteThread(Launcher launcher, String name, int widgetId) {
        super(name);
        this.launcher = launcher;
        this.widgetId = widgetId;
    }

    @Override
    public final void run() {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
    }
}
