/*
 * Reacts to a tap on the unread Gmail badge entry, the static unreadGmailPref in
 * NotificationPreFragment. If it is checked, it is unchecked at once and
 * ChoseNotificationAppActivity opens with the stored pref_more_unread_gmail_count_string value and
 * that key. If it is unchecked, a tap only runs LauncherSetting.perform.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.NotificationPreFragment;
import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class UnreadGmailFilterClickListener implements Preference.OnPreferenceClickListener {
    final Activity setting;

    public UnreadGmailFilterClickListener(final Activity launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // The checked state is read from the fragment's static field, so unreadGmailPref must have
        // been set by that fragment first, or this throws NullPointerException.
        if (NotificationPreFragment.unreadGmailPref.isChecked()) {
            NotificationPreFragment.unreadGmailPref.setChecked(false);
            // Both the current stored string and its key are passed, so the chooser gets the value
            // and the key it is stored under.
            ChoseNotificationAppActivity.start(this.setting, SettingsHelper.getPrefString(this.setting, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
        }
        return false;
    }
}
