/*
 * Handles a tap on the unread SMS badge entry, the static unreadSmsPref in
 * NotificationPreFragment. If it is checked, the entry is unchecked straight away and
 * ChoseNotificationAppActivity starts with the saved pref_more_unread_sms_count_string value and
 * its key. If it is unchecked, only LauncherSetting.perform runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.NotificationPreFragment;
import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class UnreadSmsFilterClickListener implements Preference.OnPreferenceClickListener {
    final Activity setting;

    public UnreadSmsFilterClickListener(final Activity launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // A static field is read here, so NotificationPreFragment must have assigned unreadSmsPref
        // beforehand; a null field throws NullPointerException.
        if (NotificationPreFragment.unreadSmsPref.isChecked()) {
            NotificationPreFragment.unreadSmsPref.setChecked(false);
            // The key travels with its value, so the chooser gets both the current selection and
            // the key it is stored under.
            ChoseNotificationAppActivity.start(this.setting, SettingsHelper.getPrefString(this.setting, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
        }
        return false;
    }
}
