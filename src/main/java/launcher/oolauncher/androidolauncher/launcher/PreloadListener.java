package launcher.oolauncher.androidolauncher.launcher;

/**
 * The callback the launcher hands to the charging SDK at start (ChargingManager.setCallback); it
 * ties the SDK's callbacks to the launcher application. The SDK stand-in never calls back, so it
 * has no callback methods to implement.
 */
final class PreloadListener {
    final LauncherApplication application;

    PreloadListener(LauncherApplication application) {
        this.application = application;
    }
}
