package launcher.oolauncher.androidolauncher.launcher;

/**
 * Tells whether the Launcher activity is in the foreground (between onResume and onPause).
 */
final class LauncherStateTracker {
    boolean active;

    final boolean isActive() {
        return active;
    }
}
