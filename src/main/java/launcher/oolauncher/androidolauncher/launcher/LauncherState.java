package launcher.oolauncher.androidolauncher.launcher;

/**
 * Values of Launcher.state: what the home screen shows.
 */
final class LauncherState {
    static final int WORKSPACE = 1;
    static final int APPS_CUSTOMIZE = 2;
    static final int APPS_CUSTOMIZE_SPRING_LOADED = 3;
    static final int EDIT_MODE = 4;

    private LauncherState() {
    }
}
