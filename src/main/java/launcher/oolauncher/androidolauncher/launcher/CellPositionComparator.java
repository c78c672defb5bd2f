package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

import java.util.Comparator;

/**
 * Orders item views of one CellLayout in reading order of their cells (row, then column).
 */
final class CellPositionComparator implements Comparator<View> {
    @Override
    public int compare(View a, View b) {
        CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
        CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
        if (la.cellY != lb.cellY) {
            return la.cellY - lb.cellY;
        }
        return la.cellX - lb.cellX;
    }
}
