package launcher.oolauncher.androidolauncher.launcher;

/**
 * Queued on the loader thread at process start: reads the favorites (filling the default layout on
 * a first start) and the installed apps, so the Launcher's first bind finds them loaded.
 */
final class WorkspaceLoadTask implements Runnable {
    private final LauncherApplication application;

    WorkspaceLoadTask(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        LauncherApp.getInstance().getModel().loadIfNeeded(application);
    }
}
