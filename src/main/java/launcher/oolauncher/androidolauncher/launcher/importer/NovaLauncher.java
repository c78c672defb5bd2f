/*
 * Describes Nova Launcher to the importer: the provider authority queried for its favorites and
 * screens, its package name used to load the icon, and its list label.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

public final class NovaLauncher extends LauncherInfo {

    private final String  settingsPackage = "com.teslacoilsw.launcher.settings";
    private final String  packageName = "com.teslacoilsw.launcher";
    private final String  displayName = "Nova Launcher";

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
