/*
 * Saves the chosen toolbar items and closes the screen. The five selected tool entries are joined
 * in a fixed order with ';' after each, stored through SettingsHelper, and the toolbar service is
 * sent operation 100 only when the toolbar is enabled.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class SaveToolbarClickListener implements View.OnClickListener {

	final NotificationToolbarMoreActivity activity;

	SaveToolbarClickListener(NotificationToolbarMoreActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		StringBuffer buffer = new StringBuffer();
		// The order here becomes the slot order the service parses; entries a, b, c, d and e give
		// "a;b;c;d;e;", and a missing key appends the text "null".
		buffer.append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_ALL_APPS)).append(";").append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_WIFI)).append(";").append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_MOBILE_DATA)).append(";").append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_TORCH)).append(";").append((String) activity.selectedTools.get(NotificationToolbarMoreActivity.TOOL_BOOST)).append(";");
		SettingsHelper.setNotificationToolbarItems(activity.context, buffer.toString());
		if (SettingsHelper.isNotificationToolbarEnabled(activity.context)) {
			activity.startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 100));
		}

		((Activity) activity.context).finish();
	}
}
