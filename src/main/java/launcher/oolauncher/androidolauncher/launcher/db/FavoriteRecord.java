/*
 * Holds one favorite row as read in saveFavorite: id, component, package, install flag, launch
 * count and last access.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

public final class FavoriteRecord
{
    public String componentName;
    public int count;
    public int id;
    public int installed;
    public int lastAccess;
    public String packageName;
}
