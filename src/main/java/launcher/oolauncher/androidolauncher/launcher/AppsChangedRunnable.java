package launcher.oolauncher.androidolauncher.launcher;

/**
 * Tells the Launcher that the installed apps changed, if it is still the model's current one.
 */
final class AppsChangedRunnable implements Runnable {
    private final LauncherModel model;
    private final LauncherCallbacks previous;

    AppsChangedRunnable(LauncherModel model, LauncherCallbacks callbacks) {
        this.model = model;
        previous = callbacks;
    }

    @Override
    public final void run() {
        LauncherCallbacks callbacks = model.getCallbacksIfCurrent(previous);
        if (callbacks != null) {
            callbacks.onAppsChanged();
        }
    }
}
