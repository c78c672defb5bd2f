package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * What was under the finger on a CellLayout: the item view (or null for an empty cell), its
 * cells and the layout's container and screen.
 */
public class CellInfo {
    public View cell;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public long screenId;
    public long container;

    @Override
    public String toString() {
        return "CellInfo(cell=" + cell + ", cellX=" + cellX + ", cellY=" + cellY + ", screen=" + screenId + ")";
    }
}
