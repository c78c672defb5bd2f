/*
 * Allocates a widget id from the launcher's host into pagedView.pendingAppWidgetId and, on API 16
 * and later, tries to bind the pending item's provider to it without a permission prompt, passing
 * options when present. A successful bind sets pendingWidgetState to 1, the state
 * CreateWidgetViewRunnable waits for. Below API 16, or when binding is refused, the state is left
 * unchanged even though the id stays allocated.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class BindWidgetRunnable implements Runnable {
    EditModePagedView pagedView;
    Bundle options;
    PendingWidgetInfo item;

    BindWidgetRunnable(EditModePagedView paramEditModePagedView,
                       Bundle paramBundle, PendingWidgetInfo paramPendingWidgetInfo) {
        this.pagedView = paramEditModePagedView;
        this.options = paramBundle;
        this.item = paramPendingWidgetInfo;
    }

    public final void run() {
        this.pagedView.pendingAppWidgetId = this.pagedView.launcher
                .getAppWidgetHost().allocateAppWidgetId();
        if (16 <= Build.VERSION.SDK_INT) {
            // A null bundle uses the two-argument bind; otherwise the options are passed along
            // with the bind.
            if (this.options == null) {
                if (AppWidgetManager.getInstance(
                        this.pagedView.launcher)
                        .bindAppWidgetIdIfAllowed(
                                this.pagedView.pendingAppWidgetId, this.item.componentName)) {
                    this.pagedView.pendingWidgetState = 1;
                }
            } else if (AppWidgetManager.getInstance(
                    this.pagedView.launcher)
                    .bindAppWidgetIdIfAllowed(this.pagedView.pendingAppWidgetId,
                            this.item.componentName, this.options))
                this.pagedView.pendingWidgetState = 1;
        }
    }
}
