/*
 * Work that AutoScrollTask posts to the grid's handler after each scroll step. It refreshes the
 * drag position, lays the cells out again and redraws the grid, in that order.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

final class ScrollStepRunnable
        implements Runnable
{
    final AutoScrollTask task;

    ScrollStepRunnable(AutoScrollTask paramAutoScrollTask)
    {
        this.task = paramAutoScrollTask;
    }

    @Override
    public final void run()
    {
        DraggableGridView localDraggableGridView = this.task.gridView;
        localDraggableGridView.updateDragPosition();
        localDraggableGridView = this.task.gridView;
        localDraggableGridView.rearrange();
        localDraggableGridView = this.task.gridView;
        localDraggableGridView.invalidateGrid();
    }
}
