/*
 * Attaches a FolderBackgroundRing to a CellLayout at a given cell; showAt and hide use it as the
 * start action.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class FolderBackgroundRingShowRunnable implements Runnable
{
    FolderBackgroundRingShowRunnable(final FolderBackgroundRing owner, final CellLayout cellLayout, final int cellX, final int cellY) {
        this.owner = owner;
        this.cellLayout = cellLayout;
        this.cellX = cellX;
        this.cellY = cellY;
    }
    
    @Override
    public final void run() {
        // Adds only when the layout changes, so repeated shows on the same layout don't register
        // the ring again.
        if (owner.cellLayout != cellLayout) {
            cellLayout.addBackgroundRing(owner);
        }
        owner.cellLayout = cellLayout;
        owner.cellX = cellX;
        owner.cellY = cellY;
        // Redraws once the new layout and cell are recorded.
        owner.updatePath();
    }
    
    final FolderBackgroundRing owner;
    final CellLayout cellLayout;
    final int cellX;
    final int cellY;
}
