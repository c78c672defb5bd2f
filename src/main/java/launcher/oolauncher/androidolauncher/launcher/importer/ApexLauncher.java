/*
 * Describes Apex Launcher to the importer: the provider authority queried for its favorites and
 * screens, its installed package name used for the icon, and the label shown in the list.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

public final class ApexLauncher extends LauncherInfo {

    private final String  settingsPackage = "com.anddoes.launcher.settings";
    private final String  packageName = "com.anddoes.launcher";
    private final String  displayName = "Apex Launcher";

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
