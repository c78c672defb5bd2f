/*
 * Starts the notification toolbar service in this package on every switch change. The
 * "extra_tools_notify_operation" extra is 100 when the switch is turned on and 101 when it is
 * turned off. The change is always accepted.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    NotificationToolbarChangeListener(CommonPrefActivity commonprefactivity) {
        activity = commonprefactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        if (((Boolean) obj).booleanValue())
            activity.startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 100));
        else
            activity.startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 101));
        return true;
    }
}
