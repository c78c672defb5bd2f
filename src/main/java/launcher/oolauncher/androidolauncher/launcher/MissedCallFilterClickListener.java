package launcher.oolauncher.androidolauncher.launcher;

import android.preference.Preference;

import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class MissedCallFilterClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    MissedCallFilterClickListener(final LauncherSetting launcherSetting) {
        super();
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.perform(preference);
        // When the count item is checked, it is unchecked again and the app chooser opens with the
        // list stored under the same key.
        if (LauncherSetting.missedCallCountPref.isChecked()) {
            LauncherSetting.missedCallCountPref.setChecked(false);
            ChoseNotificationAppActivity.start(this.setting, SettingsHelper.getPrefString(this.setting, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
        }
        return false;
    }
}
