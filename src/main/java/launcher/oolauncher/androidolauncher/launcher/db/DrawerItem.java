/*
 * Plain row holder for the drawer table: row id, position, component and app name.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

public final class DrawerItem
{
    public String appName;
    public String componentName;
    public int index;
    public int itemId;
}
