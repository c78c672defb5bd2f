/*
 * Reacts to the toolbar's enable switch. It sends the toolbar service operation 100 when checked
 * and 101 when unchecked, stores the new setting through SettingsHelper, and then broadcasts
 * ACTION_TOOLBAR_CHANGED.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.content.Intent;

import com.rey.material.widget.Switch;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ToolbarSwitchListener implements Switch.OnCheckedChangeListener {

    final NotificationToolbarMoreActivity activity;

    ToolbarSwitchListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(Switch view, boolean checked) {
        if (checked) {
            // setPackage limits the action intent to this app, which startService needs because it
            // rejects fully implicit service intents from API 21 on.
            activity.startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 100));
        } else {
            activity.startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 101));
        }
        SettingsHelper.setNotificationToolbarEnabled(activity.context, checked);
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_TOOLBAR_CHANGED));
    }
}
