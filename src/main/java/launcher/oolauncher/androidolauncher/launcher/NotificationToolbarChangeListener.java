/*
 * Turns the notification toolbar on or off by starting a service with the
 * ACTION_NOTIFICATION_TOOLBAR intent. The extra extra_tools_notify_operation carries NOTIFY_ON or
 * NOTIFY_OFF. The service is started only when the new value differs from the current checked
 * state of notificationToolbarPref.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    NotificationToolbarChangeListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object object) {
        // The Boolean newValue is compared with the autoboxed isChecked(). For example, new true
        // against checked true starts no service, while new false against checked true sends
        // NOTIFY_OFF.
        if (!object.equals(setting.notificationToolbarPref.isChecked())) {
            if ((boolean) object) {
                setting.startService(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", NOTIFY_ON));
            } else {
                setting.startService(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra("extra_tools_notify_operation", NOTIFY_OFF));
            }
        }
        // The change is always accepted, even when no service was started.
        return true;
    }

    /**
     * These operation codes are put into the intent extra; 100 means on and 101 means off for this
     * listener.
     */
    private static final int NOTIFY_ON = 100;
    private static final int NOTIFY_OFF = 101;
}
