/*
 * Orders items by a slot number built from screen, cell and rank, so items sort screen by screen
 * and then by cell within each screen. The grid size comes from the DeviceProfile.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.Comparator;

final class GridPositionComparator implements Comparator {
    final LoaderTask owner;
    final DeviceProfile grid;

    GridPositionComparator(LoaderTask m, DeviceProfile dp) {
        owner = m;
        grid = dp;
    }
    @Override
    public final int compare(Object obj, Object obj1) {
        ItemInfo appinfo = (ItemInfo)obj;
        ItemInfo appinfo1 = (ItemInfo)obj1;
        int rowLen = (int) grid.numColsF;
        // Each screen is given cols * rows * 6 slots. The order is screenId*pageLen +
        // cellX*cols*rows + cellY*cols + rank. For example, with 4 cols and 5 rows pageLen is 120,
        // and screen 1, cellX 2, cellY 3, rank 0 gives 120 + 40 + 12 = 172.
        int pageLen = rowLen * (int) grid.numRowsF * 6;
        long order = appinfo.screenId*pageLen
                + appinfo.cellX *rowLen* (int) grid.numRowsF
                + appinfo.cellY *rowLen
                + appinfo.rank;
        long order1 = appinfo1.screenId*pageLen
                + appinfo1.cellX *rowLen* (int) grid.numRowsF
                + appinfo1.cellY *rowLen
                + appinfo1.rank;
        return (int)(order - order1);
    }
}
