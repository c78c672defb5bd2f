/*
 * Orders folder items by their position in a grid that is columns cells wide.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.Comparator;

// Implementation of the method from java.util.Comparator.
final class FolderItemComparator implements Comparator
{
    public FolderItemComparator(Folder folder, int i) {
        this.folder = folder;
        columns = i;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        ShortcutInfo appinfoL = (ShortcutInfo) obj;
        ShortcutInfo appinfoR = (ShortcutInfo) obj1;
        // Row-major index: with 4 columns, cell (3, 1) is 7 and cell (1, 2) is 9, so the first
        // sorts earlier; both arguments must be ShortcutInfo or the casts throw.
        int iL = appinfoL.cellY * columns + appinfoL.cellX;
        int iR = appinfoR.cellY * columns + appinfoR.cellX;
        return iL - iR;
    }

    int columns;
    final Folder folder;
}
