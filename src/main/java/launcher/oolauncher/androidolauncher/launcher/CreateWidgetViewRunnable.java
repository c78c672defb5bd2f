/*
 * Builds the host view for a bound widget and parks it, invisible, in the drag layer. It acts only
 * when pendingWidgetState is 1, and moves the state to 2 once the view exists, so running it again
 * does nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

final class CreateWidgetViewRunnable implements Runnable {
    AppWidgetProviderInfo info;
    EditModePagedView pagedView;
    PendingWidgetInfo item;

    CreateWidgetViewRunnable(EditModePagedView paramEditModePagedView,
                             AppWidgetProviderInfo paramAppWidgetProviderInfo,
                             PendingWidgetInfo paramPendingWidgetInfo) {
        this.pagedView = paramEditModePagedView;
        this.info = paramAppWidgetProviderInfo;
        this.item = paramPendingWidgetInfo;
    }

    public final void run() {
        if (this.pagedView.pendingWidgetState == 1) {
            AppWidgetHostView localAppWidgetHostView = this.pagedView
                    .launcher.getAppWidgetHost()
                    .createView(this.pagedView.getContext(),
                            this.pagedView.pendingAppWidgetId, this.info);
            // The view is kept on the pending item so later steps can place it.
            this.item.boundWidget = localAppWidgetHostView;
            this.pagedView.pendingWidgetState = 2;
            // Added invisible, so it takes part in layout without being drawn.
            localAppWidgetHostView.setVisibility(View.INVISIBLE);
            // Size comes from the workspace's estimate for the item's spanX by spanY cells; with
            // customPosition set and x and y at 0, the view sits at the drag layer's top-left
            // corner.
            int[] arrayOfInt = this.pagedView.launcher.workspace.estimateItemSize(
                    this.item.spanX, this.item.spanY, false);
            DragLayer.LayoutParams localLayoutParams = new DragLayer.LayoutParams(
                    arrayOfInt[0], arrayOfInt[1]);
            localLayoutParams.y = 0;
            localLayoutParams.x = 0;
            localLayoutParams.customPosition = true;
            localAppWidgetHostView.setLayoutParams(localLayoutParams);
            this.pagedView.launcher.getDragLayer().addView(localAppWidgetHostView);
        }
    }
}
