/*
 * Updates one widget view when a widget-change broadcast carries its id. If the style or shape
 * view is missing, it binds the widget again from scratch; otherwise it only refreshes from the
 * stored settings.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {
	final FreeStyleWidgetView widgetView;
	WidgetChangeReceiver(FreeStyleWidgetView widgetView) {
		this.widgetView = widgetView;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || !TextUtils.equals(intent.getAction(), "launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
			return;
		}
		int widgetId = intent.getIntExtra("intent_widget_id", -1);
		if (widgetView.widgetId != widgetId) {
			return;
		}
		// A full bind reads the stored widget type again, so a view that had no usable type can
		// get its style after saveSettings has stored one.
		if (widgetView.style == null || widgetView.shapeView == null) {
			widgetView.bindWidget(widgetView.widgetId);
		}
		else {
			widgetView.refresh();
		}
	}
}
