/*
 * Describes the native launcher to the importer: the provider authority queried for its favorites
 * and screens, its package for the icon lookup, and its list label.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

public final class NativeLauncher extends LauncherInfo {

    private final String  settingsPackage = "com.android.launcher2.settings";
    private final String  packageName = "com.android.launcher";
    private final String  displayName = "Native Launcher";

    @Override
    public String getAuthority() {
        return settingsPackage;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }
}
