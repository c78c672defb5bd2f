/*
 * Timer task behind a drag grid's auto-scroll. On each tick, and only while the grid's
 * autoScrolling flag is set, it advances the grid one scroll step. It then posts a
 * ScrollStepRunnable to the grid's handler to refresh the drag position, layout and drawing.
 */
package launcher.oolauncher.androidolauncher.switchwidget.util;

import java.util.TimerTask;

final class AutoScrollTask
        extends TimerTask
{
    final DraggableGridView gridView;

    AutoScrollTask(DraggableGridView paramDraggableGridView)
    {
        this.gridView = paramDraggableGridView;
    }

    @Override
    public final void run()
    {
        DraggableGridView localDraggableGridView = this.gridView;
        boolean bool = localDraggableGridView.autoScrolling;
        // When the flag is clear the tick does nothing, so the timer can keep running between
        // drags.
        if (bool)
        {
            localDraggableGridView = this.gridView;
            DraggableGridView.scrollStep(localDraggableGridView);
            localDraggableGridView = this.gridView;
            android.os.Handler localHandler = localDraggableGridView.handler;
            // Follow-up work has to run on the handler's thread, not the timer's.
            Runnable localRunnable = new ScrollStepRunnable(this);
            localHandler.post(localRunnable);
        }
    }
}
