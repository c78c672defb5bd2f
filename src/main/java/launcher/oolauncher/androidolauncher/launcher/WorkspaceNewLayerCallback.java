/*
 * When fired, replaces the workspace's shared folder ring animation with a new one anchored at the
 * given cell of the given layout. Any existing ring is first told to shrink. The new one grows, is
 * attached to the layout, the cells are invalidated, and the workspace drag state becomes 1.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class WorkspaceNewLayerCallback implements ActionCallback {
    int cellX;
    int cellY;
    CellLayout layout;
    final Workspace workspace;

    public WorkspaceNewLayerCallback(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public void onAction() {
        if (workspace.folderRingAnimator != null) {
            // The previous animator is told to shrink before the field is overwritten, so its
            // animation can finish on its own.
            workspace.folderRingAnimator.animateShrink();
        }
        workspace.folderRingAnimator = new FolderRingAnimator(workspace.launcher, null);
        workspace.folderRingAnimator.setOffset(this.cellX, this.cellY);
        workspace.folderRingAnimator.setCellLayout(this.layout);
        workspace.folderRingAnimator.animateGrow();
        this.layout.setFolderRingAnimator(workspace.folderRingAnimator);
        this.layout.invalidateCells();
        workspace.setDragState(1);
    }
}
