/*
 * Reacts to a tap on the missed-call badge entry. The entry is the static missedCallPref held by
 * NotificationPreFragment. If it is checked, it is unchecked at once and
 * ChoseNotificationAppActivity opens with the stored value of pref_more_missed_call_count_string
 * and that key. If it is unchecked, a tap only calls LauncherSetting.perform.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.NotificationPreFragment;
import android.app.Activity;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class MissedCallFilterClickListener implements Preference.OnPreferenceClickListener {
    final Activity setting;

    public MissedCallFilterClickListener(final Activity launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // The state is read from the fragment's static field, so that fragment must already have
        // set missedCallPref. Otherwise this line throws NullPointerException.
        if (NotificationPreFragment.missedCallPref.isChecked()) {
            NotificationPreFragment.missedCallPref.setChecked(false);
            // The key is passed along with its current value, so the chooser gets both what is
            // stored and where it is stored.
            ChoseNotificationAppActivity.start(this.setting, SettingsHelper.getPrefString(this.setting, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
        }
        return false;
    }
}
