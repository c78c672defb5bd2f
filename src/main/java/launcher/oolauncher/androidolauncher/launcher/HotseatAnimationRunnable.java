package launcher.oolauncher.androidolauncher.launcher;

/**
 * Ends the dock icon's gesture animation: clears it so the icon is drawn in place again.
 */
final class HotseatAnimationRunnable implements Runnable {
    final CellInfo cellInfo;

    HotseatAnimationRunnable(CellInfo cellInfo) {
        this.cellInfo = cellInfo;
    }

    @Override
    public final void run() {
        if (cellInfo.cell != null) {
            cellInfo.cell.clearAnimation();
        }
    }
}
