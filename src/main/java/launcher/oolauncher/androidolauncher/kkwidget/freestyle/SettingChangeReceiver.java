/*
 * While the settings screen is open, this receiver reloads the widget's app list when a
 * setting-change broadcast carries that widget's id, then redraws the preview.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.FreeStyleWidgetConstants;

final class SettingChangeReceiver extends BroadcastReceiver {
	final FreeStyleSettingActivity activity;
	SettingChangeReceiver(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null || !TextUtils.equals(intent.getAction(), "launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
			return;
		}
		// A missing id extra gives -1. That never matches, because the activity registers this
		// receiver only when its id is 0 or more.
		int appWidgetId = intent.getIntExtra("intent_widget_id", -1);
		if (appWidgetId != activity.widgetId) {
			return;
		}
		// The list is read with the flag set to true, while onCreate reads it with false.
		activity.applications = FreeStyleWidgetConstants.getApplications(activity, activity.widgetId, true);
		activity.style.setApplications(activity.applications);
		activity.shapeView.update();
		activity.shapeView.invalidate();
	}
}
