package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;

/**
 * One page of the dock: a CellLayout of a single row (or column) whose items belong to
 * container -101.
 */
public class HotseatCellLayout extends CellLayout {
    public HotseatCellLayout(Context context) {
        super(context);
    }
}
