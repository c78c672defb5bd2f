/*
 * Allocates a new app widget id from the launcher's widget host, stores it as the paged view's
 * pending id, and tries to bind the pending widget's provider to it with bindAppWidgetIdIfAllowed.
 * On success widgetBindState becomes 1. Below API 16, or when the bind is refused, the state is
 * unchanged and the id stays allocated.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class WidgetBindRunnable implements Runnable {
    final Bundle options;
    final PendingWidgetInfo info;
    final AppsCustomizePagedView pagedView;

    WidgetBindRunnable(AppsCustomizePagedView appsCustomizePagedView, Bundle bundle, PendingWidgetInfo pendingWidgetInfo) {
        this.pagedView = appsCustomizePagedView;
        this.options = bundle;
        this.info = pendingWidgetInfo;
    }

    @Override
    public final void run() {
        // The id is allocated before the API check, so it is stored even when no bind is
        // attempted.
        this.pagedView.pendingWidgetId = this.pagedView.launcher.getAppWidgetHost().allocateAppWidgetId();
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        // The options Bundle is passed only when present, choosing the matching
        // bindAppWidgetIdIfAllowed overload. Both paths set the same state on success.
        if (this.options == null) {
            if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.pendingWidgetId, this.info.componentName)) {
                this.pagedView.widgetBindState = 1;
            }
        } else if (AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.pendingWidgetId, this.info.componentName, this.options)) {
            this.pagedView.widgetBindState = 1;
        }
    }
}
