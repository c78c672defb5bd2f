/*
 * Starts the app's notification toolbar service whenever the toolbar checkbox really changes
 * value. It sends operation code 100 when the box is switched on and 101 when it is switched off.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsPreFragment fragment;

    NotificationToolbarChangeListener(SettingsPreFragment settingsPreFragment) {
        fragment = settingsPreFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Comparing against the current checked state skips the service call when the value is
        // unchanged.
        if (!obj.equals(Boolean.valueOf(fragment.notificationToolbarPref.isChecked()))) {
            if (((Boolean) obj).booleanValue()) {
                // setPackage limits the action to this app's own service, since implicit service
                // intents are rejected from Android 5.0 on.
                fragment.getActivity().startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(fragment.getActivity().getPackageName()).putExtra("extra_tools_notify_operation", 100));
            } else {
                fragment.getActivity().startService((new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_NOTIFICATION_TOOLBAR")).setPackage(fragment.getActivity().getPackageName()).putExtra("extra_tools_notify_operation", 101));
            }
        }
        // Returning true lets the checkbox keep its new value whether or not a service call was
        // made.
        return true;
    }
}
