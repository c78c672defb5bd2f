/*
 * Runs when a pending drag-placement action fires. It recomputes where the dragged item would land
 * in the workspace's target layout, using the current drag position, and then shows a drop preview
 * there. Its results go into shared Workspace fields (placementResult, dropX, dropY) that other
 * drag code reads. It moves the drag state to 3 when a cell is found.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class WorkspaceDragPlacementCallback implements ActionCallback {
    View dragView;
    AnimatedIconView dragInfo;
    float[] offsets;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    final Workspace workspace;

    public WorkspaceDragPlacementCallback(Workspace workspace, float[] offsets, int cellX, int cellY, int spanX, int spanY, AnimatedIconView dragInfo, View dragView) {
        this.workspace = workspace;
        this.offsets = offsets;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.dragInfo = dragInfo;
    }

    @Override
    public void onAction() {
        // findDropPosition fills this with the span it actually grants, which can differ from
        // spanX and spanY.
        int[] dragCellSpan = new int[2];
        workspace.placementResult = Workspace.computeDropPosition((int) workspace.dragPosition[0], (int) workspace.dragPosition[1], this.cellX, this.cellY, workspace.targetLayout, workspace.placementResult);
        // dropX and dropY keep the computeDropPosition result. placementResult is then overwritten
        // by findDropPosition, which also receives that same array as its output buffer.
        workspace.dropX = workspace.placementResult[0];
        workspace.dropY = workspace.placementResult[1];
        workspace.placementResult = workspace.targetLayout.findDropPosition((int) workspace.dragPosition[0], (int) workspace.dragPosition[1], this.cellX, this.cellY, this.spanX, this.spanY, this.dragView, workspace.placementResult, dragCellSpan, 0);
        // A negative cell coordinate means no position was found. The hover is cleared, and the
        // drag state is left as it was.
        if (workspace.placementResult[0] < 0 || workspace.placementResult[1] < 0) {
            workspace.targetLayout.clearHover();
        } else {
            workspace.setDragState(3);
        }
        // The boolean tells the preview that the granted span differs from the requested one. For
        // example, a 2x2 item granted 2x1 passes true.
        workspace.targetLayout.showDragPreview(this.dragView, workspace.dragBitmap, workspace.placementResult[0], workspace.placementResult[1], dragCellSpan[0], dragCellSpan[1], dragCellSpan[0] != this.spanX || dragCellSpan[1] != this.spanY, this.dragInfo.getIconWidth(), this.dragInfo.getIconHeight());
    }
}
