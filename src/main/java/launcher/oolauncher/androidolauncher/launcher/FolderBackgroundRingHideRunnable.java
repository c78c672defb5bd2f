/*
 * Detaches a FolderBackgroundRing from its CellLayout; hide uses it as the end action.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class FolderBackgroundRingHideRunnable implements Runnable
{
    FolderBackgroundRingHideRunnable(final FolderBackgroundRing owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (owner.cellLayout != null) {
            owner.cellLayout.removeBackgroundRing(owner);
        }
        // Cleared before updatePath, so that call invalidates only the host view.
        owner.cellLayout = null;
        owner.updatePath();
    }
    
    final FolderBackgroundRing owner;
}
