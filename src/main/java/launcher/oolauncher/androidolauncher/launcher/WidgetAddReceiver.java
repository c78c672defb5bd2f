/*
 * Completes adding a widget from edit mode once the widget's setup reports back by broadcast.
 * Three actions, for frame, contact and free-style widgets, carry a widget id that must equal the
 * app's pending widget id; the clock action carries none. When the checks pass and
 * pagedView.pendingWidget is set, the widget is added through EditModePagedView.addWidget. It goes
 * to the workspace's dropCell if the intent's drop flag is true, or gets a null position
 * otherwise. Then pendingWidget is cleared and the add is logged.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.FreeStyleWidgetConstants;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactWidget;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.RahmenWidget;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class WidgetAddReceiver extends BroadcastReceiver {
    EditModePagedView pagedView;

    WidgetAddReceiver(EditModePagedView paramEditModePagedView) {
        this.pagedView = paramEditModePagedView;
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        // A null intent is ignored; a null action matches none of the branches through
        // TextUtils.equals.
        if (paramIntent == null)
            return;
        String str = paramIntent.getAction();

        if (TextUtils.equals(str, RahmenWidget.ACTION_SELECT)) {

            // A missing id reads as RahmenWidget.INVALID_ID.
            int widgetId = paramIntent.getIntExtra(RahmenWidget.widgetIdExtra, RahmenWidget.INVALID_ID);
            boolean isDrop = paramIntent.getBooleanExtra(RahmenWidget.dropExtra, false);

            // A broadcast for another widget returns without touching pendingWidget, so a later
            // matching broadcast can still complete the add.
            if (widgetId != (int) LauncherApp.getInstance().getPendingWidgetId())
                return;

            // With no pending widget the broadcast is dropped and nothing is logged.
            if (this.pagedView.pendingWidget != null) {
                int[] dropPos = null;
                // Only a drop passes the workspace's dropCell; otherwise addWidget receives null
                // for the position.
                if (isDrop)
                    dropPos = this.pagedView.launcher.workspace.dropCell;

                boolean bool = EditModePagedView.addWidget(this.pagedView, this.pagedView.pendingWidget.item, this.pagedView.pendingWidget, dropPos);
                // Only the frame widget uses addWidget's result: photo selection for this widget
                // id starts only when the add succeeded.
                if (bool) {
                    RahmenWidget.startSelectPhoto(this.pagedView.launcher, widgetId);
                }
                // Cleared whether or not the add succeeded, so a repeat broadcast finds no pending
                // widget and does not retry.
                this.pagedView.pendingWidget = null;
                EventLogger.logEvent(this.pagedView.launcher, "Widget", "Add frame widget");
            }

        } else if (TextUtils.equals(str, ContactWidget.ACTION_SELECT_CREATE_CONTACT)) {

            // Same handling as the frame widget, but addWidget's result is not checked and no
            // follow-up screen starts.
            int widgetId = paramIntent.getIntExtra(ContactWidget.EXTRA_WIDGET_ID, ContactWidget.INVALID_ID);
            boolean isDrop = paramIntent.getBooleanExtra(ContactWidget.EXTRA_IS_DROP_WIDGET, false);

            if (widgetId != (int) LauncherApp.getInstance().getPendingWidgetId())
                return;

            if (this.pagedView.pendingWidget != null) {
                int[] dropPos = null;
                if (isDrop)
                    dropPos = this.pagedView.launcher.workspace.dropCell;

                EditModePagedView.addWidget(this.pagedView, this.pagedView.pendingWidget.item, this.pagedView.pendingWidget, dropPos);
                this.pagedView.pendingWidget = null;
                EventLogger.logEvent(this.pagedView.launcher, "Widget", "Add contact widget");
            }

        } else if (TextUtils.equals(str, "launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
            // The free-style id is read from the appWidgetId extra, defaulting to -1, and its drop
            // flag from FreeStyleWidgetConstants.SEND_BROADCAST_FLAG.
            int widgetId = paramIntent.getIntExtra("appWidgetId", -1);
            boolean isDrop = paramIntent.getBooleanExtra(FreeStyleWidgetConstants.SEND_BROADCAST_FLAG, false);

            if (widgetId != (int) LauncherApp.getInstance().getPendingWidgetId())
                return;

            if (this.pagedView.pendingWidget != null) {
                int[] dropPos = null;
                if (isDrop)
                    dropPos = this.pagedView.launcher.workspace.dropCell;

                EditModePagedView.addWidget(this.pagedView, this.pagedView.pendingWidget.item, this.pagedView.pendingWidget, dropPos);
                this.pagedView.pendingWidget = null;
                EventLogger.logEvent(this.pagedView.launcher, "Widget", "Add free style widget");
            }
        } else if (TextUtils.equals(str, "action_clock_view_update")) {
            // The clock action carries no widget id (and is also sent when a placed clock changes
            // theme), so only a pending analog clock is placed.
            boolean isDrop = paramIntent.getBooleanExtra("extra_is_drop_widget", false);

            // Instead of an id check, the pending item's widgetId must be 8090; any other pending
            // widget is left in place.
            if (this.pagedView.pendingWidget != null && this.pagedView.pendingWidget.item.widgetId == 8090) {
                int[] dropPos = null;
                if (isDrop)
                    dropPos = this.pagedView.launcher.workspace.dropCell;
                EditModePagedView.addWidget(this.pagedView, this.pagedView.pendingWidget.item, this.pagedView.pendingWidget, dropPos);
                this.pagedView.pendingWidget = null;
                EventLogger.logEvent(this.pagedView.launcher, "Widget", "Add kk clock widget");
            }

        }
    }
}
