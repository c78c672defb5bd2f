package launcher.oolauncher.androidolauncher.launcher;

/**
 * Asks the Launcher to redraw its icons (their ad marks changed).
 */
final class RefreshIconsRunnable implements Runnable {
    private final LauncherCallbacks callbacks;

    RefreshIconsRunnable(LauncherCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        callbacks.refreshIcons();
    }
}
