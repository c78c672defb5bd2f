/*
 * The second step after a successful bind. When widgetBindState is 1, it creates the host view for
 * the pending widget id, stores it on the pending info and moves the state to 2. The view is added
 * invisible to the drag layer, at 0,0 with the size the workspace estimates for the widget's
 * spans, so it can be laid out without being seen.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

final class WidgetCreateRunnable implements Runnable {
    final PendingWidgetInfo info;
    final AppsCustomizePagedView pagedView;
    final AppWidgetProviderInfo providerInfo;

    WidgetCreateRunnable(AppsCustomizePagedView appsCustomizePagedView, AppWidgetProviderInfo appWidgetProviderInfo, PendingWidgetInfo pendingWidgetInfo) {
        this.pagedView = appsCustomizePagedView;
        this.providerInfo = appWidgetProviderInfo;
        this.info = pendingWidgetInfo;
    }

    @Override
    public final void run() {
        // Any other state, such as a bind that never succeeded, or a view that was already created
        // at state 2, makes this a no-op.
        if (this.pagedView.widgetBindState == 1) {
            AppWidgetHostView createView = this.pagedView.launcher.getAppWidgetHost().createView(this.pagedView.getContext(), this.pagedView.pendingWidgetId, this.providerInfo);
            this.info.boundWidget = createView;
            // The state moves to 2 right after creation, so running this again does not create a
            // second view for the same id.
            this.pagedView.widgetBindState = 2;
            // 4 is View.INVISIBLE, so the view still takes part in layout but is not drawn.
            createView.setVisibility(4);
            // The size is estimated for the widget's spanX by spanY cells, and index 0 and 1
            // become the width and height.
            int[] size = this.pagedView.launcher.workspace.estimateItemSize(this.info.spanX, this.info.spanY, false);
            DragLayer.LayoutParams dragLayerLayoutParams = new DragLayer.LayoutParams(size[0], size[1]);
            dragLayerLayoutParams.y = 0;
            dragLayerLayoutParams.x = 0;
            dragLayerLayoutParams.customPosition = true;
            createView.setLayoutParams(dragLayerLayoutParams);
            this.pagedView.launcher.getDragLayer().addView(createView);
        }
    }
}
