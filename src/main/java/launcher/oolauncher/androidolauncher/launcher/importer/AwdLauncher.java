/*
 * Describes AWD Launcher to the importer with its provider authority, package and label;
 * readFavorites also checks for this type to remap its container -200 rows.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

public final class AwdLauncher extends LauncherInfo {

    private final String  settingsPackage = "org.adw.launcher.settings";
    private final String  packageName = "org.adw.launcher";
    private final String  displayName = "AWD Launcher";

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
